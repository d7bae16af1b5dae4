/*
 * Loads, caches and shows a single app-open ad for the process. The singleton constructor reads
 * the ad unit, then registers for activity callbacks, to track the last resumed BaseActivity that
 * hosts the ad, and for process lifecycle events, whose ON_CREATE starts the first load. Loads go
 * through AdHelper.buildAdRequest with this object as the load callback; a failure hands retrying
 * to AdHelper.requestAppOpen and a success schedules AdHelper's delayed reset. Once an ad is shown
 * it is dropped and the next one is loaded at once, while the host activity's own ads stay hidden
 * until dismissal.
 */
package com.tellavex.animalsound.freering.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.info.EnabledHolder;
import com.tellavex.animalsound.freering.support.AnalyticsTracker;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class AppOpenAdManager extends AppOpenAd.AppOpenAdLoadCallback implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAd appOpenAd;
    private boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load, compared against maxCacheAgeMillis.
     */
    private long loadTime = 0;

    private String adUnitId;
    private int adOrientation;
    private long maxCacheAgeMillis;
    private static AppOpenAdManager instance;
    /**
     * Last resumed BaseActivity; the show callbacks cast it to BaseActivity and it is the show
     * target.
     */
    private Activity currentActivity;


    private AppOpenAdManager() {
        loadConfig(MainApp.getInstance());
        MainApp.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                instance = new AppOpenAdManager();
            }
        }
        return instance;
    }


    private void loadConfig(Context context) {
        adUnitId = context.getString(R.string.admod_ad_app_open_ads_id);
        adOrientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
        maxCacheAgeMillis = 14400000L; // 4 tiếng
    }

    private boolean isAdAvailable() {
        return appOpenAd != null && !isAdExpired();
    }

    private boolean isAdExpired() {
        // Example: an ad loaded 5 h ago gives 18,000,000 ms > 14,400,000, so it counts as expired
        // and loadAd requests a new one.
        return System.currentTimeMillis() - loadTime > maxCacheAgeMillis;
    }

    public void loadAd() {
        // A cached, unexpired ad is kept and no request is made.
        if (isAdAvailable()) return;

        AdManagerAdRequest request = AdHelper.buildAdRequest();
        AppOpenAd.load(MainApp.getInstance(), adUnitId, request, adOrientation, this);
    }

    /**
     * The lifecycle library replays ON_CREATE to an observer added later, so registering in the
     * constructor starts a load right away.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onApplicationBecameActive() {
        loadAd();
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        Logger.info("AppOpenAd loaded");
        // Stamped when the ad is stored so the expiry check counts from this load.
        loadTime = System.currentTimeMillis();
        appOpenAd = ad;

        appOpenAd.setFullScreenContentCallback(fullScreenCallback);
        AdHelper.scheduleDelayedReset();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        // Retrying is left to AdHelper, which caps it by appOpenLoadCount.
        AdHelper.requestAppOpen();
        Logger.info("Failed to load an ad: " + error.getMessage());
    }

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Marked as showing so showAdIfAvailable refuses a second show; the shown ad is then
            // dropped and the next one loaded.
            isShowingAd = true;
            AnalyticsTracker.getInstance().logEvent("e1_open_ad_showed");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("openAd", "Success");
            if (currentActivity != null)
                ((BaseActivity) currentActivity).hideAds();
            EventBus.getDefault().post(new EnabledHolder(true));
            Logger.info(">>>>>> onAdShowedFullScreenContent");
            appOpenAd = null;
            loadAd();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            isShowingAd = false;
            try {
                // Host ads restart 500 ms after dismissal on the main thread, and
                // EnabledHolder(false) answers the true posted on show.
                new Handler(android.os.Looper.getMainLooper()).postDelayed(() -> refreshHostActivity(), 500);
                EventBus.getDefault().post(new EnabledHolder(false));
            } catch (Exception e) {
                Logger.info(e.getMessage());
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AnalyticsTracker.getInstance().logEvent("e1_open_ad_load_success_show_fail");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("openAd", "LoadSuccessShowFail");
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        private void refreshHostActivity() {
            if (currentActivity != null)
                ((BaseActivity) currentActivity).startAds();
        }
    };

    /**
     * Clearing the static field makes the next getInstance call build a new manager, so this one
     * stops following the activities and the process.
     */
    public void reset() {
        MainApp.getInstance().unregisterActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        instance = null;
        appOpenAd = null;
        isShowingAd = false;
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Only BaseActivity instances are kept, which the casts in the callbacks rely on; the
        // reference is not cleared on pause or destroy.
        if (activity instanceof BaseActivity)
            currentActivity = activity;
    }

    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}

    public void showAdIfAvailable() {
        if (isShowingAd) {
            Logger.info("Can't show the ad: Already showing the ad");
            return;
        }

        if (!isAdAvailable()) {
            Logger.info("Can't show the ad: Ad not available");
            AnalyticsTracker.getInstance().logEvent("e1_open_ad_fail_to_show");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logAdShown("openAd", "Fail");
            // Setting the count to 1 leaves exactly one retry in AdHelper.requestAppOpen if this
            // load fails.
            AdHelper.appOpenLoadCount = 1;
            loadAd();
            return;
        }
        // Shown on the last resumed BaseActivity.
        appOpenAd.show(currentActivity);
    }
}
