package com.tellavex.animalsound.freering.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.p.g_2;
import com.bumptech.glide.load.p.j_2;
import com.bumptech.glide.load.q.f.c_2;
import com.bumptech.glide.q.f_2;
import com.tellavex.animalsound.freering.R;

import java.io.File;

public final class ImageLoader {
    /**
     * Prefers a local copy in cache/CacheImgs named after the url's last path segment, e.g.
     * "a/b/icon.png" gives "icon.png"; the url is used when no such file exists.
     */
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

        j_2.a_2 headerBuilder = new j_2.a_2();
        headerBuilder.b("User-Agent",
                "TPcom/3.0 ".concat(imageView.getContext().getPackageName().replace(".", "_")) + System.getProperty("http.agent"));
        j_2 header = headerBuilder.c();
        g_2 glideUrl = new g_2(imageUrl, header);
        // An existing cache file is loaded by its path; otherwise the header-carrying URL object
        // is loaded, with R.drawable.img_no_image as placeholder.
        i_2 builder = b_2.t(context).p(!cacheImageFile.exists() ? glideUrl : image)
                .a(new f_2().R(R.drawable.img_no_image).e(com.bumptech.glide.load.o.j_2.a).Z(true));
        builder.y0(c_2.h());
        builder.r0(imageView);
    }

    /**
     * Unlike the other loaders there is no local-cache lookup and no extra disk or transition
     * option; R.drawable.default_app is the placeholder.
     */
    public static void loadDefaultAppImage(ImageView imageView, String imageUrl) {

        Context context = imageView.getContext();
        j_2.a_2 headerBuilder = new j_2.a_2();
        headerBuilder.b("User-Agent",
                "TPcom/3.0 ".concat(imageView.getContext().getPackageName().replace(".", "_")) + System.getProperty("http.agent"));
        j_2 header = headerBuilder.c();
        g_2 glideUrl = new g_2(imageUrl, header);
        i_2 builder = b_2.t(context).p(glideUrl)
                .a(new f_2().R(R.drawable.default_app).Z(true));
        builder.r0(imageView);
    }

    /**
     * Same lookup and request as loadImageWithPlaceholder, but with no placeholder drawable.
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
        j_2.a_2 headerBuilder = new j_2.a_2();
        headerBuilder.b("User-Agent",
                "TPcom/3.0 ".concat(imageView.getContext().getPackageName().replace(".", "_")) + System.getProperty("http.agent"));
        j_2 header = headerBuilder.c();
        g_2 glideUrl = new g_2(imageUrl, header);
        i_2 builder = b_2.t(context).p(!cacheImageFile.exists() ? glideUrl : image)
                .a(new f_2().e(com.bumptech.glide.load.o.j_2.a).Z(true));
        builder.y0(c_2.h());
        builder.r0(imageView);
    }
}
