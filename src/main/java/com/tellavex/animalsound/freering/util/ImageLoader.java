/*
 * Loads images into ImageViews through Glide, sending a User-Agent built from a fixed prefix, the
 * package name with dots turned into underscores and the http.agent property. Two of the loaders
 * first look in cache/CacheImgs for a file named after the URL's last segment and load that local
 * path when present, skipping the network. The default-app loader always requests the URL. Every
 * request skips Glide's memory cache.
 */
package com.tellavex.animalsound.freering.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tellavex.animalsound.freering.R;

import java.io.File;

public final class ImageLoader {
    public static void loadImageWithPlaceholder(ImageView imageView, String imageUrl) {
        Object image = imageUrl;
        Context context = imageView.getContext();
        String fileName = imageUrl;
        if (imageUrl.indexOf("/") >= 0) {
            fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        }
        File cacheDirectory = RingtoneFileUtils.ensureDirs(context.getCacheDir(), "CacheImgs");
        File cacheImageFile = new File(cacheDirectory, fileName);
        if (cacheImageFile.exists()) {
            imageUrl = cacheImageFile.getAbsolutePath();
            image = imageUrl;
        }

        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("User-Agent",
                "TPcom/3.0 ".concat(imageView.getContext().getPackageName().replace(".", "_")) + System.getProperty("http.agent"));
        LazyHeaders header = headerBuilder.build();
        GlideUrl glideUrl = new GlideUrl(imageUrl, header);
        // A cached file loads by its path, otherwise the header-carrying GlideUrl; results are
        // kept in the disk cache and img_no_image shows while loading.
        RequestBuilder builder = Glide.with(context).load(!cacheImageFile.exists() ? glideUrl : image)
                .apply(new RequestOptions().placeholder(R.drawable.img_no_image).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true));
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imageView);
    }

    /**
     * Always fetches the URL with the custom header and default disk caching, showing default_app
     * until it loads, with no cross-fade.
     */
    public static void loadDefaultAppImage(ImageView imageView, String imageUrl) {

        Context context = imageView.getContext();
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("User-Agent",
                "TPcom/3.0 ".concat(imageView.getContext().getPackageName().replace(".", "_")) + System.getProperty("http.agent"));
        LazyHeaders header = headerBuilder.build();
        GlideUrl glideUrl = new GlideUrl(imageUrl, header);
        RequestBuilder builder = Glide.with(context).load(glideUrl)
                .apply(new RequestOptions().placeholder(R.drawable.default_app).skipMemoryCache(true));
        builder.into(imageView);
    }

    /**
     * Same cache-first lookup and disk caching as loadImageWithPlaceholder, but no placeholder is
     * shown while loading.
     */
    public static void loadCachedImage(ImageView imageView, String imageUrl) {
        Object image = imageUrl;
        Context context = imageView.getContext();
        String fileName = imageUrl;
        if (imageUrl.indexOf("/") >= 0) {
            fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        }
        File cacheDirectory = RingtoneFileUtils.ensureDirs(context.getCacheDir(), "CacheImgs");
        File cacheImageFile = new File(cacheDirectory, fileName);
        if (cacheImageFile.exists()) {
            imageUrl = cacheImageFile.getAbsolutePath();
            image = imageUrl;
        }
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("User-Agent",
                "TPcom/3.0 ".concat(imageView.getContext().getPackageName().replace(".", "_")) + System.getProperty("http.agent"));
        LazyHeaders header = headerBuilder.build();
        GlideUrl glideUrl = new GlideUrl(imageUrl, header);
        RequestBuilder builder = Glide.with(context).load(!cacheImageFile.exists() ? glideUrl : image)
                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true));
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imageView);
    }
}
