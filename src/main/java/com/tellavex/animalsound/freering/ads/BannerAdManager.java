/*
 * Shows one banner ad in a host layout, using either an adaptive AdView built in code or a fixed
 * AdView already in the layout. initViews finds the slot views in a given root view, or else in
 * the activity, and requestAd then loads an ad once the device is online. Two flags gate further
 * requests: a loaded banner stops requestAd, and hideAd or makeAdInvisible block it until resumeAd
 * clears the hidden flag. Load results go to two analytics trackers, and a failed load passes to
 * loadNextBanner.
 */
package com.tellavex.animalsound.freering.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.support.AnalyticsTracker;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.NetworkUtils;

public class BannerAdManager {

    private Activity activity;
    private AdView adView = null;
    private View gmsAdsLayout = null;
    private View adLayout = null;
    /**
     * Stops a second listener being set on the layout AdView; destroyAd clears it so the next
     * fixed-path load attaches one again.
     */
    private boolean listenerAttached = false;
    /**
     * Set by either path's onAdLoaded; once true, requestAd returns without loading again.
     */
    private boolean adLoaded;
    /**
     * Set by hideAd and makeAdInvisible and cleared by resumeAd; while true, requestAd does
     * nothing.
     */
    private boolean adHidden;
    /**
     * Kept with adUnitId so requestAd can repeat the view lookup while adLayout is still null.
     */
    private View parentView;
    private String adUnitId;
    private ViewGroup adContainer;
    private ViewGroup adaptiveContainer;
    /**
     * True after any adaptive load has succeeded; later adaptive failures then no longer fall
     * back.
     */
    private boolean adaptiveLoaded;
    /**
     * Set true by requestAd before each show; loadNextBanner reads it to choose between another
     * show and hiding the slot.
     */
    private boolean useGmsAds;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    private AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        // Unless the full-data preference is on, the request caps ad content at the PG rating
        // through AdMob network extras.
        if (!PrefsStore.getInstance().isFullDataEnabled()) {
            extras.putString("max_ad_content_rating", "PG");
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp is pixels divided by density: a 1080 px screen at density 2.75 gives 392.7,
        // which is truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive banner for orientation and max width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void showGmsBanner() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        // The adaptive container wins when it exists; its load is posted to the container's queue,
        // so it runs on a later pass of the UI thread and not inside this call.
        if (adaptiveContainer != null) {
            adaptiveContainer.setVisibility(View.VISIBLE);
            adaptiveContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAdaptiveBanner();
                }
            });
        } else if (gmsAdsLayout != null) {
            // Fixed path: reuses the AdView declared in the layout, and each call sends a fresh
            // request on it.
            adView = gmsAdsLayout.findViewById(R.id.ad_detail);

            gmsAdsLayout.setVisibility(View.VISIBLE);
            if (!listenerAttached) {
                listenerAttached = true;
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AnalyticsTracker.getInstance().logEvent("e1_banner_fail_to_show");
                        com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("banner", "Fail");
                        // When useGmsAds is set, loadNextBanner hides the slot but keeps its
                        // space.
                        loadNextBanner();
                    }

                    @Override
                    public void onAdLoaded() {
                        adLoaded = true;
                        AnalyticsTracker.getInstance().logEvent("e1_banner_showed");
                        com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("banner", "Success");
                        // Both wrapper views are made visible only after a successful load.
                        adLayout.setVisibility(View.VISIBLE);
                        gmsAdsLayout.setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }
                });
            }
            AdRequest adRequest = buildAdRequest();
            adView.loadAd(adRequest);
        }
    }

    private void loadNextBanner() {
        if (!useGmsAds) {
            showGmsBanner();
        } else {
            makeAdInvisible();
        }
    }

    private void loadAdaptiveBanner() {
        try {
            // The previous banner is destroyed before a new AdView replaces it, so only one is
            // held.
            if (adView != null) adView.destroy();
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AnalyticsTracker.getInstance().logEvent("e1_banner_fail_to_show");
                    com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("banner", "Fail");
                    // Fallback runs only when no adaptive ad has loaded yet; after one success,
                    // later failures leave the container shown.
                    if (!adaptiveLoaded) {
                        adaptiveContainer.setVisibility(View.GONE);
                        loadNextBanner();
                    }
                }

                @Override
                public void onAdLoaded() {
                    adLoaded = true;
                    adaptiveLoaded = true;
                    AnalyticsTracker.getInstance().logEvent("e1_banner_showed");
                    com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("banner", "Success");
                    super.onAdLoaded();
                }
            });
            adLayout.setVisibility(View.VISIBLE);
            adaptiveContainer.setVisibility(View.VISIBLE);
            adaptiveContainer.removeAllViews();
            adaptiveContainer.addView(adView);

            // The size must be set before loadAd, and it is computed from the display width at
            // this moment.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            AdRequest adRequest = buildAdRequest();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Logger.warn(e, "Error load Ads");
        }
    }

    public void hideAd() {
        adHidden = true;
        // GONE gives the slot's space back to the layout, while makeAdInvisible keeps that space
        // with INVISIBLE.
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public void makeAdInvisible() {
        adHidden = true;
        if (adLayout != null && adLayout.getVisibility() != View.INVISIBLE) {
            adLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void initViews(View view, String adUnitId) {
        parentView = view;
        this.adUnitId = adUnitId;
        // With no root view, the lookup falls back to the activity; with neither, the view fields
        // keep their old values.
        if (view == null) {
            if (activity == null) {
                return;
            }
            adLayout = activity.findViewById(R.id.layout_ad);
            gmsAdsLayout = activity.findViewById(R.id.layout_gms_ads);
            adContainer = activity.findViewById(R.id.adViewContainer);
            adaptiveContainer = activity.findViewById(R.id.adaptive_ad_view_banner);
        } else {
            adLayout = view.findViewById(R.id.layout_ad);
            gmsAdsLayout = view.findViewById(R.id.layout_gms_ads);
            adContainer = view.findViewById(R.id.adViewContainer);
            adaptiveContainer = view.findViewById(R.id.adaptive_ad_view_banner);
        }

    }

    public void destroyAd() {
        // adLoaded is left unchanged here, so requestAd still returns early after a banner has
        // loaded.
        listenerAttached = false;
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public void requestAd() {
        // Checks run in order: hidden, already loaded, lazy view lookup, then network.
        if (adHidden) {
            return;
        }
        if (adLoaded) {
            return;
        }

        if (adLayout == null) {
            initViews(parentView, adUnitId);
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Online, the show is marked as started and a load begins; offline, the slot collapses
            // with GONE.
            useGmsAds = true;
            showGmsBanner();
        } else {
            adLayout.setVisibility(View.GONE);
        }

    }

    public void pauseAd() {
        if (null != adView) {
            adView.pause();
        }
    }

    /**
     * Resumes the banner that pauseAd paused and re-shows the slot when online; no new ad is
     * requested here.
     */
    public void resumeAd() {
        // Clearing the hidden flag lets the next requestAd go ahead.
        adHidden = false;
        if (null != adView) {
            adView.resume();
        }
        if (adLayout != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (adLayout.getVisibility() != View.VISIBLE) {
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
