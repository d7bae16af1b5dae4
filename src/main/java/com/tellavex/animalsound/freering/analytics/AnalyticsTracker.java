/*
 * Builds and sends app analytics through the metrics client, and keeps one shared tracker reached
 * through getInstance(). The constructor points the client at an endpoint and starts monitoring;
 * the public log methods turn app events into "key=value" parameter strings and pass them to
 * sendEvent or logTiming. Those two call createEvent, which adds the user's country to every event
 * key. mntSupported is set once at startup and, when false, turns every send into a no-op.
 * release() shuts the client down and clears the shared instance, so the next getInstance() builds
 * a new tracker.
 */
package com.tellavex.animalsound.freering.analytics;

import android.content.Context;

import metrics.client.api.MetricUnit;
import metrics.client.api.MetricsEvent;
import metrics.client.api.MetricsTracker;
import metrics.client.api.Monitoring;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;

public class AnalyticsTracker {

    /**
     * Stays null if Monitoring.init throws; mntSupported is then false, so sendEvent and logTiming
     * return before using it.
     */
    private MetricsTracker tracker;
    private boolean mntSupported;
    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * tracker.
     */
    private static volatile AnalyticsTracker instance;

    public AnalyticsTracker(Context context, String apiKey) {
        // A direct constructor call while a shared tracker exists flushes that tracker's queued
        // data first.
        if (instance != null) {
            instance.flush();
        }
        // The saved endpoint is used when present; otherwise the cached country code is the
        // default.
        String endPoint =
            PrefsStore.getInstance().getStringOrDefault("endpoint_key",
                AnimalCache.getInstance().getCountryCode());
        System.setProperty("tpmonitoring.endpoint", endPoint);
        System.setProperty("tpmonitoring.flush.interval", "30");

        try {
            Monitoring.init(context, "RingtoneApp", apiKey, MainApp.deviceId);
            tracker = Monitoring.getTracker();
            // Reporting stays on unless the "isSupportMnt" system property is set to something
            // other than "true".
            mntSupported = Boolean.valueOf(System.getProperty("isSupportMnt", "true"));
        } catch (Exception e) {
            mntSupported = false;
        }
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null)
                    instance = new AnalyticsTracker(MainApp.getInstance(), AnimalCache.getInstance().getApiKey());
            }
        }
        return instance;
    }

    private MetricsEvent createEvent(String... params) {
        // Every event key starts with the stored country, then the accepted params. For example,
        // params "ringid=5" and "junk" give "country=US,ringid=5".
        StringBuilder keyword = new StringBuilder("country=").append(PrefsStore.getInstance().getCountry());
        StringBuilder paramValue = joinParams(params);

        if (paramValue.length() > 0) {
            keyword.append(",").append(paramValue);
        }

        return tracker.newEvent(keyword.toString());
    }

    private StringBuilder joinParams(String... params) {
        StringBuilder paramValue = new StringBuilder();
        if (params != null && params.length > 0) {
            for (String param : params) {
                // A param without "=" is dropped. A null element would throw on contains.
                if (param.contains("=")) {
                    if (paramValue.length() > 0) {
                        paramValue.append(",");
                    }
                    paramValue.append(param);
                }
            }
        }
        return paramValue;
    }

    private void sendEvent(String eventName, int value, String... params) {
        if (!mntSupported) {
            return;
        }

        // The params are joined here and passed to createEvent as one string. An empty join has no
        // "=", so it is dropped there, and the key is just the country.
        StringBuilder paramValue = new StringBuilder();
        if (params != null && params.length > 0) {
            for (String param : params) {
                if (param.contains("=")) {
                    if (paramValue.length() > 0) {
                        paramValue.append(",");
                    }
                    paramValue.append(param);
                }
            }
        }
        MetricsEvent event = createEvent(paramValue.toString());
        // Counts value under eventName in the event keyed by country and params.
        event.count(eventName, value);
    }

    private String extractHost(Ringtone ringtone) {
        String url = ServerConfig.getInstance().getStorageFor(ringtone.getRingUrl());
        url = url.replace("http://", "").replace("https://", "").replace("www.", "");
        int index = url.indexOf("/");
        if (index > 0) {
            url = url.substring(0, index);
        }
        return url;
    }

    public void setUserId(String userId) {
        Monitoring.setUserId(userId);
    }

    public void release() {
        try {
            Monitoring.shutdown();
            // Cleared only if shutdown succeeds, so the next getInstance() creates and initialises
            // a fresh tracker.
            instance = null;
        } catch (Exception e) {
            Logger.debug("" + e);
        }
    }

    public void logSetRingtone(Ringtone ringtone, String typeSet) {
        sendEvent("e2_set_ringtone", 1,
            "ringid=" + ringtone.getId(),
            "hashcode=" + ringtone.hashCode(),
            "typeSet=" + typeSet);
    }

    public void logAdShown(String adType, String showState) {
        sendEvent("e1_show_ads", 1,
            "adtype=" + adType,
            "showstate=" + showState);
    }

    public void logRatePopup(int starNumber) {
        sendEvent("e2_rate_popup_rate", 1, "star=" + starNumber);
    }

    public void logTiming(String eventName, double value, String... params) {
        if (!mntSupported) {
            return;
        }
        MetricsEvent event = createEvent(params);
        // Records a measured value, not a count, with no unit attached.
        event.record(eventName, value, MetricUnit.NONE);
    }

    public void logNotificationReceive(String type) {
        sendEvent("e3_noti_receive", 1, "ntftype=" + type);
    }

    public void logNotificationOpen(String type) {
        sendEvent("e3_noti_open", 1, "ntftype=" + type);
    }

    public void logCountryCodeRequest(String key) {
        sendEvent("e4_get_country_code", 1, "gcountryfrom=" + key);
    }

    public void logSearchOpen(String from) {
        String country = PrefsStore.getInstance().getCountry();
        // This country param is added on top of the one createEvent always puts first.
        sendEvent("e2_search_open", 1,
            "fromui=" + from,
            "country=" + country);
    }

    public void logSearchKeyword(String eventName, String keyword) {
        sendEvent(eventName, 1, "keyword=" + keyword);
    }

    public void logEvent(String eventName) {
        sendEvent(eventName, 1);
    }

    public void logCollectionOpen(int collectionId) {
        sendEvent("e2_screen_open_collection_" + collectionId, 1);
    }

    public void logFavorite(AnimalRingInfo ringtone) {
        sendEvent("e2_favorite_ringtone", 1,
            "ringid=" + ringtone.getId(),
            "hashcode=" + ringtone.hashCode());
    }

    public void logConfigRequest(String from) {
        sendEvent("e4_get_config", 1, "configfrom=" + from);
    }

    public void logConfigFailure(String from) {
        sendEvent("e4_get_config_fail", 1, "configfrom=" + from);
    }

    public void logInviteApp(String inviteType, String from) {
        sendEvent("e2_invite_app_" + inviteType,
            1,
            "invitecase=" + from,
            "invitedapp=" + CommonUtils.trimVersionSuffix("cutringtonetkv2secv"));
    }

    public void logAppUseTime(int minutes) {
        sendEvent("e2_use_app_time", 1, "minute=" + minutes);
    }

    public void logPlayCount(Ringtone ringtone) {
        if (ringtone == null) return;
        int currentPos = ringtone.getCurrentPosition();
        int totalDuration = ringtone.getDuration();
        // Only plays longer than 30 duration units with a positive position count. A position past
        // the end is clamped to the duration.
        if (currentPos > 0 && totalDuration > 30) {
            if (totalDuration < currentPos) {
                currentPos = totalDuration;
            }
            double percent = currentPos * 100.0 / totalDuration;
            // Plays under 10% are not reported. At 98.5% or more the value is fixed at "10000".
            // Otherwise the percent is scaled by 100 and rounded up: position 45 of 120 gives
            // 37.5%, which becomes 3750.0 and is sent as "3750".
            if (percent >= 10) {
                String value;
                if (percent >= 99 - 0.5) {
                    value = "10000";
                } else {
                    value = String.valueOf(Math.ceil(percent * 100.0)).replace(".0", "");
                }

                sendEvent("e2_play_count", 1,
                    "ringid=" + ringtone.getId(),
                    "hashcode=" + ringtone.hashCode(),
                        "playPercent=" + value);
            }
        }

        // Runs for every non-null ringtone, counted or not. It clears the position so the same
        // play is not counted again, then reports the loading time.
        ringtone.setCurrentPosition(0);
        logPlayWaitingTime(ringtone);
    }

    public void logPlayError(Ringtone ringtone) {
        if (ringtone == null || !ringtone.isOnline()) {
            return;
        }
        sendEvent("playError", 1,
            "ringid=" + ringtone.getId(),
            "hashcode=" + ringtone.hashCode(),
            "storage=" + extractHost(ringtone));
    }

    public void logPlayWaitingTime(Ringtone ringtone) {
        if (ringtone == null || !ringtone.isOnline()) {
            return;
        }
        long loadingTime = ringtone.getLoadingTime();

        // Only loading times strictly between 0 and 100000 are recorded. The reset to -1 below
        // keeps one load from being reported twice.
        if (loadingTime > 0 && loadingTime < 100 * 1000) {
            logTiming("e4_play_waiting_time", loadingTime,
                "storage=" + extractHost(ringtone));
        }
        ringtone.setLoadingTime(-1);
    }

    public void logDownloadWaitingTime(Ringtone ringtone, String time) {
        if (ringtone == null) {
            return;
        }
        // time must parse as a decimal number. A null or non-numeric string makes parseDouble
        // throw NumberFormatException.
        logTiming("e4_download_waiting_time", Double.parseDouble(String.valueOf(time)),
                "storage=" + extractHost(ringtone));
    }

    public void logDownloadCount(Ringtone ringtone, String fromUi) {
        sendEvent("e2_down_count", 1,
            "ringid=" + ringtone.getId(),
            "hashcode=" + ringtone.hashCode(),
            "fromui=" + fromUi);
    }

    public void flush() {
        Monitoring.flush();
    }

}
