/*
 * Static coordinator for the app's ads: it holds the interstitial and rewarded fallback managers,
 * builds the shared ad request and fills native ad views. Loading escalates through counters:
 * interstitial loads come first, up to two per reset, then up to three fallback loads, while
 * app-open retries stop at two and then a delayed reset runs 10 s later. The counters, loading
 * flag and held activity are public static state that InterstitialAdManager and AppOpenAdManager
 * read and write from their load callbacks. getInterstitialManager must be called with an activity
 * before fallback loads can run, and releaseAll drops the fallback, interstitial and app-open
 * state together with that activity.
 */
package com.tellavex.animalsound.freering.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.player.PlaybackController;

import java.util.Objects;

public class AdHelper {

    /**
     * Set by getInterstitialManager and cleared by releaseAll; null means interstitial requests
     * and shows do nothing.
     */
    public static InterstitialAdManager interstitialManager;
    /**
     * Cleared when resetTask runs; nothing shown sets it back to true, so after that
     * scheduleDelayedReset posts nothing more.
     */
    public static boolean adsEnabled = true;
    /**
     * Interstitial loads started since the last reset; requestInterstitial stops at 2, and both
     * resetCounters and a shown interstitial set it back to 0.
     */
    public static int interstitialRequestCount = 0;
    /**
     * Fallback loads counted by requestFallback, capped at 3; refreshAds and resetCounters clear
     * it only while no fallback ad is loaded.
     */
    public static int fallbackRetryCount = 0;
    /**
     * App-open load attempts; requestAppOpen allows loads only while this is below 2, and
     * getAppOpenManager also increments it.
     */
    public static int appOpenLoadCount = 0;
    public static Activity currentActivity = null;
    /**
     * True from the start of an interstitial load until its load callback; requestInterstitial
     * refuses while it is set.
     */
    public static boolean interstitialLoading = false;

    private static Handler handler;
    /**
     * Runs 10 s after scheduleDelayedReset unless resetCounters or releaseAll cancel it first.
     */
    private static final Runnable resetTask = () -> {
        adsEnabled = false;
        refreshAds();
    };

    public static AdManagerAdRequest buildAdRequest() {
        final Bundle extras = new Bundle();
        // Unless the full-data preference is on, requests are limited to PG-rated content through
        // the AdMob network extras.
        if (!PrefsStore.getInstance().isFullDataEnabled()) {
            extras.putString("max_ad_content_rating", "PG");
        }
        return new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    public static boolean isFacebookMediated(NativeAd ad) {
        // A missing response or adapter name counts as not mediated.
        if (ad == null || ad.getResponseInfo() == null || ad.getResponseInfo().getMediationAdapterClassName() == null)
            return false;
        return ad.getResponseInfo().getMediationAdapterClassName().contains("com.google.ads.mediation.facebook");
    }

    /**
     * With no interstitial ready, counters are reset and a fresh interstitial is requested; with
     * one ready, only a missing fallback ad is reloaded, with its retry count restarted.
     */
    public static void refreshAds(){
        if (!isInterstitialReady()) {
            resetCounters();
        } else {
            if (!getFallbackController().isAdLoaded()) {
                fallbackRetryCount = 0;
                getFallbackController().loadAd();
            }
        }
    }

    public static AppOpenAdManager getAppOpenManager() {
        // Each call counts as an app-open load attempt, which lowers how many retries
        // requestAppOpen still allows.
        appOpenLoadCount++;
        return AppOpenAdManager.getInstance();
    }

    private static RewardedVideoManager fallbackController;
    public static void requestFallback() {
        // At most 3 fallback loads are counted, and none is requested while a fallback ad is
        // already loaded or no activity is held (after releaseAll).
        if (fallbackRetryCount >= 3 || currentActivity == null || getFallbackController().isAdLoaded()) return;
        fallbackRetryCount++;
        getFallbackController().loadAd();

    }

    /**
     * Created lazily with the activity last passed to getInterstitialManager. Without one (none
     * passed yet, or released) a manager without a context is returned and not kept.
     */
    public static RewardedVideoManager getFallbackController() {
        if (currentActivity == null) return new RewardedVideoManager(null);
        if (fallbackController == null)
            fallbackController = new RewardedVideoManager(currentActivity);
        return fallbackController;
    }

    public static void requestInterstitial() {
        // At most two interstitial loads per reset, and none while one is in flight or no manager
        // exists.
        if (interstitialManager == null || interstitialRequestCount >= 2 || interstitialLoading) return;
        interstitialRequestCount++;
        interstitialManager.refreshValidation();
    }

    public static boolean isInterstitialReady() {
        return interstitialManager != null && interstitialManager.isLoaded();
    }

    public static InterstitialAdManager getInterstitialManager(Activity activity) {
        if (interstitialManager == null) {
            interstitialManager = InterstitialAdManager.getInstance(activity);
        }
        currentActivity = activity;
        return interstitialManager;
    }

    public static boolean isFallbackReady(){
        return fallbackController != null && fallbackController.isAdLoaded();
    }

    /**
     * Escalation step used after an interstitial load fails: with the count at 1 a second
     * interstitial load is tried; at 2 the rewarded fallback is tried instead, up to three times.
     */
    public static void requestNextAd() {
        if (interstitialRequestCount < 2)
            AdHelper.requestInterstitial();
        else AdHelper.requestFallback();
    }

    public static void requestAppOpen() {
        // Example: a first failure with the count at 0 retries (count 1), a second retries again
        // (count 2), and the third failure schedules the delayed reset instead.
        if (appOpenLoadCount < 2) {
            appOpenLoadCount++;
            AppOpenAdManager.getInstance().loadAd();
        } else scheduleDelayedReset();
    }

    public static void retryAd() {
        if (fallbackRetryCount < 3) requestFallback();
        else {
            // Once three fallback loads are used up, the rewarded flow is told it closed and one
            // more app-open attempt is counted.
            AdHelper.getFallbackController().notifyRewardedAdClosed();
            AdHelper.getAppOpenManager();
        }
    }

    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Without a media view nothing is bound; the headline, call-to-action, icon, rating and
        // advertiser views must then exist in the layout or requireNonNull throws.
        if (nativeAd == null || mediaView == null) return;

        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Each optional asset is hidden when the ad lacks it and explicitly made visible when
        // present.
        if (nativeAd.getCallToAction() == null)
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null)
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null)
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null)
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is assigned, as the Google Mobile Ads SDK requires for the
        // native ad to track them.
        adView.setNativeAd(nativeAd);

        VideoController controller = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;
        // Video ads get a taller minimum media height, 120 px against 100 px; the video end
        // callback only defers to the default.
        if (controller != null && controller.hasVideoContent()) {
            mediaView.setMinimumHeight(120);
            controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        } else {
            mediaView.setMinimumHeight(100);
        }
    }

    public static void scheduleDelayedReset() {
        // Only while ads are enabled and no interstitial is ready; the handler binds to the looper
        // of the thread that first calls this.
        if (adsEnabled && !isInterstitialReady()) {
            if (handler == null) handler = new Handler();
            handler.postDelayed(resetTask, 10000);
        }
    }

    public static void resetCounters() {
        interstitialRequestCount = 0;
        // A loaded fallback keeps its retry count.
        if (!getFallbackController().isAdLoaded()) fallbackRetryCount = 0;
        requestInterstitial();
        // A delayed reset still pending is cancelled, since the counters were just reset here.
        if (handler != null) handler.removeCallbacks(resetTask);
    }

    /**
     * Afterwards getFallbackController returns throwaway managers and requestFallback does nothing
     * until getInterstitialManager is called again.
     */
    public static void releaseAll() {
        if (fallbackController != null) {
            fallbackController.clearAd();
            fallbackController = null;
        }
        if (interstitialManager != null) {
            interstitialManager.release();
            interstitialManager = null;
        }
        releaseAppOpen();
        if (handler != null) handler.removeCallbacks(resetTask);
        currentActivity = null;
    }

    public static void releaseAppOpen() {
        AppOpenAdManager.getInstance().reset();
    }

    public static NativeAdOptions buildNativeAdOptions() {
        // Native video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        return new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
    }

    public static void showAppOpenAd() {
        AppOpenAdManager.getInstance().showAdIfAvailable();
    }

    public static boolean showInterstitial(boolean afterSetRing) {
        if (interstitialManager != null) {
            // Playback is unmuted before any show request; the result is true only when
            // requestShow has queued a show.
            PlaybackController.getInstance().setMuted(false);
            return interstitialManager.requestShow(afterSetRing);
        }
        return false;
    }

    public static void attachNativeAd(NativeAd nativeAd, NativeAdView adView, FrameLayout adContainer) {
        AdHelper.populateNativeAdView(nativeAd, adView);
        // Replaces whatever the container held with the filled ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
