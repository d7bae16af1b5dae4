/*
 * Sets up process-wide state once when the app starts: the device id, every server address in
 * ServerConfig, preferences, the dependency graph, analytics and remote config. It then keeps a
 * few flags that ad code reads and writes through the accessors. It also builds request headers
 * from the current api key and measures how long the app stays in the foreground for an analytics
 * event. Other code reaches the single instance through getInstance.
 */
package com.tellavex.animalsound.freering;

import android.app.Application;
import android.os.SystemClock;
import android.provider.Settings;

import com.tellavex.animalsound.freering.ads.AppOpenAdManager;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.di.component.AppComponent;
import com.tellavex.animalsound.freering.di.component.AppComponentImpl;
import com.tellavex.animalsound.freering.info.InterAdsCloseEvent;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.support.DelayedConfigLoader;
import com.tellavex.animalsound.freering.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The application. Every server address comes from one base URL: the system property
 * "server.base.url", else the resource string server_base_url.
 */
public class MainApp extends Application {

    /**
     * Set at the start of onCreate, so getInstance returns null before then.
     */
    private static MainApp instance;
    /**
     * Filled from Settings.Secure in onCreate, and deviceId is given the same value.
     */
    public static String ANDROID_ID = "";
    public static String deviceId = "";
    public static String versionSuffix = "";

    public AppComponent appComponent;

    /**
     * True while a full-screen ad is loading or showing.
     */
    private boolean loadingAd;
    private boolean appOpenShown;
    private boolean appOpenEnabled;
    /**
     * Start of the current foreground use, for the app use time event; 0 while in the background.
     */
    private long usageStart;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.init();
        ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = ANDROID_ID;

        // The formats must be set before ServerConfig is first built.
        String base = System.getProperty("server.base.url", getString(R.string.server_base_url));
        // Paths are appended to the base with no separator, so the base needs its own trailing "/"
        // for "storage/" and the others to form a path. infoFormat, pathWithTokenFormat and
        // originStoragePath stay relative and get no base.
        ServerConfig.serverUrl = base;
        ServerConfig.storageUrl = base + "storage/";
        ServerConfig.countryCodeFormat = base + "animals?lang=%s";
        ServerConfig.infoFormat = "apps?lang=%s&id=%s&token=%s&first=%s";
        ServerConfig.pathWithTokenFormat = "feedback?token=%s&first=%s";
        ServerConfig.countryUrl = base + "country";
        ServerConfig.configUrl = base + "config";
        ServerConfig.regionalConfigUrl = base + "config";
        ServerConfig.fallbackStorageFormat = base + "origin-storage?country=%s&token=%s";
        ServerConfig.originStoragePath = "origin-storage?country=%s&token=%s";

        PrefsStore.init(this);
        appComponent = AppComponentImpl.builder().application(this).build();
        appComponent.inject(this);
        // The Firebase tracker seeds the keys in AnimalCache; the stored key may then replace
        // the api key before the monitoring tracker reads it.
        com.tellavex.animalsound.freering.support.AnalyticsTracker.create(this);
        DelayedConfigLoader.load();
        AnalyticsTracker.getInstance();
        // Runs last, after the URL fields above and the config loaded just before it are in place.
        ServerConfig.init();
        // Counts the launch itself as the start of foreground use.
        scheduleUsageTick(true);
    }

    /**
     * The headers sent with every request of the networking library.
     */
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Example: a package a.b.c gives "TPcom/3.0 a_b_c", followed directly by the http.agent
        // property with no space. If that property is unset, string concatenation appends "null".
        headers.put("User-Agent", "TPcom/3.0 " + getPackageName().replace(".", "_") + System.getProperty("http.agent"));
        headers.put("Accept-Encoding", "zip, deflate, sdch");
        // Read on every call, so a key replaced after startup is sent from the next request on.
        headers.put("AppId", AnimalCache.getInstance().getApiKey());
        return headers;
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return AppOpenAdManager.getInstance();
    }

    /**
     * True when the app comes to the foreground, false when it leaves it; leaving logs the
     * whole minutes used since. A true while already counting (moving between this app's own
     * activities) keeps the running start.
     */
    public void scheduleUsageTick(boolean foreground) {
        if (foreground) {
            // elapsedRealtime counts from boot and keeps running in deep sleep, so the span
            // includes time the device slept with the app in front. A value of 0 marks that
            // nothing is being counted.
            if (usageStart == 0) usageStart = SystemClock.elapsedRealtime();
        } else if (usageStart != 0) {
            // Whole minutes, truncated: 150000 ms gives 2, and a visit under 60000 ms logs 0.
            AnalyticsTracker.getInstance().logAppUseTime((int) ((SystemClock.elapsedRealtime() - usageStart) / 60000));
            usageStart = 0;
        }
    }

    /**
     * Runs after an interstitial closes or is skipped.
     */
    public void onAdClosed() {
        // Posted on the default bus, so only subscribers registered at that moment receive it.
        EventBus.getDefault().post(new InterAdsCloseEvent());
    }

    public boolean getLoadingAd() {
        return loadingAd;
    }

    public void setLoadingAd(boolean loadingAd) {
        this.loadingAd = loadingAd;
    }

    public boolean getAppOpenShown() {
        return appOpenShown;
    }

    public void setAppOpenShown(boolean appOpenShown) {
        this.appOpenShown = appOpenShown;
    }

    public boolean getAppOpenEnabled() {
        return appOpenEnabled;
    }

    public void setAppOpenEnabled(boolean appOpenEnabled) {
        this.appOpenEnabled = appOpenEnabled;
    }
}
