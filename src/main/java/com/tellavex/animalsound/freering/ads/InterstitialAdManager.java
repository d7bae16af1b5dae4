/*
 * Loads and shows the app's interstitial ad, keeping one cached ad at a time. AdHelper drives it:
 * requestInterstitial calls refreshValidation, which loads only when nothing is cached, and
 * showInterstitial calls requestShow, which posts the show to the main thread where playback is
 * stopped first. Load callbacks write AdHelper's loading flag and counters, ask for a fallback ad
 * after a success and escalate through AdHelper.requestNextAd after a failure. When a show is
 * declined, fails outside validation mode or is dismissed, MainApp.onAdClosed runs so the caller's
 * flow continues. After each show a countdown from preferences can block the next show unless it
 * follows setting a ring.
 */
package com.tellavex.animalsound.freering.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.info.ShowInviteCutEvent;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.support.AnalyticsTracker;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;

    private Activity activity;
    private AdManagerInterstitialAd interstitialAd;
    private Handler handler;
    /**
     * Raised while the post-show countdown runs; requestShow declines shows then, unless
     * afterSetRing.
     */
    private boolean isWaitingNext = false;
    /**
     * Which trigger asked for the show; it picks the analytics event name.
     */
    private boolean afterSetRing = true;
    /**
     * Set by refreshValidation from the ad-style preference; when true, a failed show does not run
     * the close path in showWhenReady.
     */
    private boolean adValidated;

    private InterstitialAdManager(Activity activity) {
        this.activity = activity;
        // The constructor also publishes itself as the singleton, so createInstance replaces any
        // existing instance.
        instance = this;
    }

    /**
     * Returns true once show() is called; a missing ad or a throwing show reaches the failure
     * path, which may post the invite event and logs the failure.
     */
    private boolean showInterstitialAd() {
        if (isLoaded()) {
            try {
                AnalyticsTracker.getInstance().logEvent(afterSetRing ?
                        "e2_inter_view_after_set_ring" : "e2_inter_view_click_back");
                com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logEvent(
                        !afterSetRing ? "e2_inter_view_click_back" : "e2_inter_view_after_set_ring");
                // The loading flag is raised before showing. It is cleared on dismissal, on a failed
                // show or on load failure.
                MainApp.getInstance().setLoadingAd(true);
                interstitialAd.show(activity);
                return true;
            } catch (Exception e) {
                // A throwing show discards the ad and falls through to the failure path below.
                interstitialAd = null;
            }
        }
        if (PrefsStore.getInstance().isInviteRateReached())
            EventBus.getDefault().post(new ShowInviteCutEvent());

        AnalyticsTracker.getInstance().logEvent("e1_inter_fail_to_show");
        com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("inter", "Fail");

        return false;

    }

    public static InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                // Without an activity no instance is built, so this returns null when none exists
                // yet.
                if (instance == null && activity != null) {
                    instance = createInstance(activity);
                }
            }
        }
        return instance;
    }

    private void loadInterstitial() {
        try {
            AdManagerAdRequest adRequest = AdHelper.buildAdRequest();
            String interId = PrefsStore.getInstance().getString("inter_unit_id");
            // A unit id from preferences wins; an empty or null value falls back to the bundled
            // resource id.
            if(TextUtils.isEmpty(interId)) {
                interId = activity.getString(R.string.admod_ad_inter_id);
            }

            // Set before the asynchronous load so AdHelper.requestInterstitial will not start a
            // second one.
            AdHelper.interstitialLoading = true;
            AdManagerInterstitialAd.load(activity, interId, adRequest,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd mInterstitialAd) {
                            super.onAdLoaded(mInterstitialAd);
                            Logger.info("Interstitial onAdLoaded ");
                            AdHelper.interstitialLoading = false;
                            // Each successful interstitial load also asks for a rewarded fallback,
                            // within AdHelper's retry cap.
                            AdHelper.requestFallback();
                            interstitialAd = mInterstitialAd;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Logger.info("onAdDismissedFullScreenContent");
                                    notifyAdClosed();
                                    MainApp.getInstance().setLoadingAd(false);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AnalyticsTracker.getInstance().logEvent("e1_inter_load_success_show_fail");
                                    com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("inter", "LoadSuccessShowFail");
                                    // The failed ad is discarded and the close path runs so the
                                    // caller is not left waiting.
                                    interstitialAd = null;
                                    notifyAdClosed();
                                    MainApp.getInstance().setLoadingAd(false);

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    AnalyticsTracker.getInstance().logEvent("e1_inter_showed");
                                    com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("inter", "Success");
                                    startCountdown();
                                    // A shown ad restores the interstitial request budget; the
                                    // shown ad is dropped and the next one preloaded.
                                    AdHelper.interstitialRequestCount = 0;
                                    interstitialAd = null;
                                    loadIfNotAvailable();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Logger.info("Inter onAdFailedToLoad "+loadAdError.getMessage());
                            interstitialAd = null;
                            // Cleared before escalating, since requestInterstitial refuses while
                            // it is set; e.g. after a first failure with the count at 1 a second
                            // load starts, and after the second the fallback is tried.
                            AdHelper.interstitialLoading = false;
                            AdHelper.requestNextAd();
                            MainApp.getInstance().setLoadingAd(false);
                        }
                    });
        } catch (Exception e) {
            Logger.error(e, "error: ");
        }
    }

    /**
     * The ring preview stops before any ad. The ad is shown only when the preference allows it;
     * otherwise the close path runs so the caller continues.
     */
    private void stopPreviewAndShow() {
        try {
            PlaybackController.getInstance().stop();
            if (PrefsStore.getInstance().isInterSupported())
                showWhenReady();
            else notifyAdClosed();
        } catch (Exception e) {
            Logger.error(e, "error: ");
        }
    }

    public static InterstitialAdManager createInstance(Activity activity) {
        return new InterstitialAdManager(activity);
    }

    private void loadIfNotAvailable() {
        try {
            if (!isLoaded())
                loadInterstitial();
        } catch (Exception e) {
            // An exception while starting a load leaves no cached ad.
            interstitialAd = null;
        }
    }

    private void notifyAdClosed() {
        try {
            // Any exception from the app callback is caught and dropped.
            MainApp.getInstance().onAdClosed();
        } catch (Exception e) {
        }
    }

    private synchronized void showWhenReady() {
        // A failed show outside validation mode runs the close path; with adValidated set the
        // caller is not notified here.
        if (!showInterstitialAd() && !adValidated) notifyAdClosed();
    }

    public boolean isFacebookMediated() {
        if (interstitialAd == null || interstitialAd.getResponseInfo() == null || interstitialAd.getResponseInfo().getMediationAdapterClassName() == null)
            return false;
        return interstitialAd.getResponseInfo().getMediationAdapterClassName().contains("com.google.ads.mediation.facebook");
    }

    private class WaitCountdownTimer extends CountDownTimer {
        public WaitCountdownTimer(long totalTime, long interval) {
            super(totalTime, interval);
            // Constructing the timer already raises isWaitingNext, before start is called.
            isWaitingNext = true;
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            isWaitingNext = false;
        }
    }

    public void startCountdown() {
        // The preference is in seconds and 0 or less starts no countdown; e.g. 30 gives a 30,000
        // ms timer ticking every 3,000 ms, and the ticks do nothing.
        long time = PrefsStore.getInstance().getLong("waitingShowNextInter", 0L);
        Logger.info("countDownToWaitingNextInter time: " + time);
        if (time > 0) {
            new WaitCountdownTimer(time * 1000, time * 100).start();
        }
    }

    public Handler getHandler() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public void refreshValidation() {
        // The ad-style preference is compared ignoring case, then a load runs only if no ad is
        // cached.
        adValidated = "admob_validate".equalsIgnoreCase(PrefsStore.getInstance().getAdStyle());
        loadIfNotAvailable();
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    public void release() {
        interstitialAd = null;
        handler = null;
        activity = null;
        // Clearing the singleton lets the next getInstance build a new manager for a new activity.
        instance = null;
    }

    public synchronized boolean requestShow(boolean afterSetRing) {
        this.afterSetRing = afterSetRing;
        // A show right after setting a ring ignores any running countdown.
        if (afterSetRing) isWaitingNext = false;
        // Declines and runs the close path while waiting, without full data or without network.
        if (isWaitingNext || !PrefsStore.getInstance().isFullDataEnabled() || !NetworkUtils.isNetworkAvailable(activity)) {
            notifyAdClosed();
            return false;
        }
        // Returns true as soon as the show is queued, not when an ad appears.
        getHandler().post(this::stopPreviewAndShow);
        return true;
    }
}
