/*
 * Loads, holds and shows one rewarded video at a time. A non-null rewardedAd means an ad is ready;
 * showAd consumes it and starts the next load at once, and a failed load hands retrying to
 * AdHelper. Show and dismiss events update the app-wide loading-ad flag on MainApp and are logged
 * to two analytics trackers, while the registered RewardedAdCallback hears about loads and earned
 * rewards.
 */
package com.tellavex.animalsound.freering.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.support.AnalyticsTracker;
import com.tellavex.animalsound.freering.util.Logger;

public class RewardedVideoManager {
    private final Context context;
    /**
     * The ready ad, or null when none is loaded; isAdLoaded and showAd rely on this.
     */
    private RewardedAd rewardedAd;
    private RewardedAdCallback listener;
    /**
     * Forwards a close to the listener; the full-screen callback set in loadAd does not call this.
     */
    public void notifyRewardedAdClosed() {
        if (listener != null) {
            listener.onRewardedAdClosed();
        }
    }

    public boolean isAdLoaded() {
        return rewardedAd != null;
    }

    /**
     * Drops the held ad, so isAdLoaded reports false until the next successful load.
     */
    public void clearAd() {
        this.rewardedAd = null;
    }

    public RewardedVideoManager(Context context) {
        this.context = context;
    }

    /**
     * Shared by every show; it logs the reward to both trackers before telling the listener.
     */
    private final OnUserEarnedRewardListener earnedRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@androidx.annotation.NonNull RewardItem rewardItem) {
            AnalyticsTracker.getInstance().logEvent("e1_rewarded_earned");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logEvent("e1_rewarded_earned");
            if (listener != null) {
                listener.onRewardEarned();
            }
        }
    };


    /**
     * Each call starts a separate request, and the latest success overwrites rewardedAd.
     */
    public void loadAd() {
        RewardedAd.load(context,
                context.getString(R.string.admod_ad_rewarded_video_unit_id),
                AdHelper.buildAdRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        RewardedVideoManager.this.rewardedAd = rewardedAd;
                        Logger.info(">>>>>> onRewardedAdLoaded");
                        AdHelper.getAppOpenManager();
                        if (listener != null) {
                            listener.onRewardedAdLoaded();
                        }
                        // The full-screen callback is attached to the stored ad at load time, so
                        // it is in place before showAd presents it.
                        RewardedVideoManager.this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Dismissal and show failure both clear the app-wide loading flag
                                // that showAd set.
                                MainApp.getInstance().setLoadingAd(false);
                                Logger.info(">>>>>>RewardedVideoManager onAdDismissedFullScreenContent");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                MainApp.getInstance().setLoadingAd(false);
                                Logger.info(">>>>>>RewardedVideoManager onAdFailedToShowFullScreenContent");
                                AnalyticsTracker.getInstance().logEvent("e1_rewarded_load_success_show_fail");
                                com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("rewarded", "LoadSuccessShowFail");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                AnalyticsTracker.getInstance().logEvent("e1_rewarded_showed");
                                com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("rewarded", "Success");
                                Logger.info(">>>>>>RewardedVideoManager onAdShowedFullScreenContent");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Clearing the field keeps isAdLoaded false after a failed load.
                        RewardedVideoManager.this.rewardedAd = null;
                        Logger.info(">>>>>>Reward onAdFailedToLoad");
                        AdHelper.retryAd();
                    }
                });
    }

    public void setListener(RewardedAdCallback listener) {
        this.listener = listener;
    }

    public boolean showAd() {
        // Without a ready ad, the miss is logged, a load starts and false is returned.
        if (!isAdLoaded()) {
            AnalyticsTracker.getInstance().logEvent("e1_rewarded_fail_to_show");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("rewarded", "Fail");
            loadAd();
            return false;
        }
        // The app-open ad preference is switched off whenever a loaded ad reaches this point, even
        // when the reward check below then declines to show.
        PrefsStore.getInstance().setBoolean("showAppOpenAds", Boolean.FALSE);
        if (PrefsStore.getInstance().isRewardComplete() && isAdLoaded()) {
            try {
                MainApp.getInstance().setLoadingAd(true);
                // Showing needs context to be an Activity; a ClassCastException is caught and
                // logged.
                rewardedAd.show((Activity) context, earnedRewardListener);
                AdHelper.fallbackRetryCount = 0;
                // A rewarded ad object shows once, so the reference is dropped and a new load
                // begins right after show.
                rewardedAd = null;
                loadAd();
            } catch (ClassCastException e) {
                Logger.error(e, "Error cast to Activity");
            }
            // True means the show branch was entered.
            return true;
        }
        // Also reached when isRewardComplete is false, with nothing shown.
        return false;
    }


}
