/*
 * Holds the app's remote configuration: ad counts and flags, waiting times, server and storage
 * URLs and related strings. Each field starts with a default initializer. newCommonInfo builds an
 * instance from prefs, and only its five fluent setters can change fields in code. The server and
 * storage getters fall back to ServerConfig when the value is null or empty. The other getters
 * return raw fields.
 */
package com.tellavex.animalsound.freering.data.model.others;

import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.prefs.PrefsStore;

import java.io.Serializable;

public class CommonInfo implements Serializable {
    /**
     * These public defaults also act as the initializers for rewardCount, waitingShowInter and
     * waitingFirstOpen below.
     */
    public static final int DEFAULT_SHOW_REWARD_COUNTING = 0;
    public static final long DEFAULT_WAITING_SHOW_INTER = 40;
    public static final int DEFAULT_WAITING_FIRST_OPEN = 5;

    /**
     * The class has an implicit no-arg constructor, so when Gson parses it (for example inside
     * JsonSetting), these initializers stay as defaults for any key missing from the JSON.
     */
    private int awaitSend = 60;
    private int maxListen = 5;
    private int adCount = 7;
    private int nativeAdCount = 10;
    private int maxItems = 0;
    private long waitingShowInter = DEFAULT_WAITING_SHOW_INTER;
    private int rewardCount = DEFAULT_SHOW_REWARD_COUNTING;
    private int inviteRateCount;
    /**
     * Boxed Long, so getLastUpdate returns null if parsed JSON sets this key to null.
     */
    private Long lastUpdate = 1457836462781L;
    private String typeAds = "random";
    private String server = "";
    private String storage = "";
    private boolean supportAppOpenAds = true;
    private boolean supportInter = false;
    private boolean supportApplovin = false;
    private boolean supportApplovinInter = false;
    private boolean supportNative = false;
    private boolean supportIronsrc = false;
    private boolean supportAdaptiveBanner = false;
    private boolean activeServer = false;
    private boolean isCoordinator = true;
    private boolean supportS3Default = false;
    private String urlStorageFailed = "";
    private String countryCodeURL = "";
    private String originStoragePattern = "";
    private String checkServer = "";
    private String checkStorage = "";
    private String interUnitId = "";
    private String endpointMnt = "";
    private String delayConfig = "";
    private String delayCountries = "";
    private String latestVersion = "";
    private String packageName = "";
    private String haServers = "";
    private boolean keepScreenOn = true;
    private String scenarioNotify = "";
    /**
     * Has no initializer, so it starts as null, unlike the singular haOrgStorage below, which
     * starts as "".
     */
    private String haOrgStorages;
    private String haOrgStorage = "";
    private boolean supportFanInter = false;
    /**
     * Stored as an int, but getWaitingFirstOpen widens it to long, matching getWaitingShowInter.
     */
    private int waitingFirstOpen = DEFAULT_WAITING_FIRST_OPEN;

    /**
     * Reads only server, HA servers, HA origin storages, storage and the coordinator flag from
     * prefs. The HA keys pass null as their fallback, storage falls back to ServerConfig.storageUrl,
     * and coordinator falls back to true. Every other field keeps its initializer.
     */
    public static CommonInfo newCommonInfo(PrefsStore prefsStore) {
        CommonInfo info = new CommonInfo()
                .setServer(prefsStore.getServerUrl())
                .setHaServers(prefsStore.getStringOrDefault("ha_servers_key", null))
                .setHaOrgStorages(prefsStore.getStringOrDefault("ha_org_storage_key", null))
                .setStorage(prefsStore.getStringOrDefault("setting_storage", ServerConfig.storageUrl))
                .setCoordinator(prefsStore.getBooleanOrDefault("coordinator", true));
        return info;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAwaitSend() {
        return awaitSend;
    }

    public String getCheckServer() {
        return checkServer;
    }

    public String getCheckStorage() {
        return checkStorage;
    }

    public String getCountryCodeURL() {
        return countryCodeURL;
    }

    public String getDelayConfig() {
        return delayConfig;
    }

    public String getDelayCountries() {
        return delayCountries;
    }

    public String getEndpointMnt() {
        return endpointMnt;
    }

    public String getHaOrgStorages() {
        return haOrgStorages;
    }

    public String getHaServers() {
        return haServers;
    }

    public String getInterUnitId() {
        return interUnitId;
    }

    public int getInviteRateCount() {
        return inviteRateCount;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public int getMaxListen() {
        return maxListen;
    }

    public int getNativeAdCount() {
        return nativeAdCount;
    }

    public String getOriginStoragePattern() {
        return originStoragePattern;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getScenarioNotify() {
        return scenarioNotify;
    }

    public String getServer() {
        // A null or empty server falls back to ServerConfig.serverUrl, so this returns an empty
        // value only if that value is empty too.
        if (server == null || server.isEmpty()) {
            return ServerConfig.serverUrl;
        }
        return server;
    }

    public String getStorage() {
        // A null or empty storage falls back to ServerConfig.storageUrl, the same value
        // newCommonInfo uses when the pref is absent.
        if (storage == null || storage.isEmpty()) {
            return ServerConfig.storageUrl;
        }
        return storage;
    }

    public String getTypeAds() {
        return typeAds;
    }

    public String getUrlStorageFailed() {
        return urlStorageFailed;
    }

    public long getWaitingFirstOpen() {
        return waitingFirstOpen;
    }

    public long getWaitingShowInter() {
        return waitingShowInter;
    }

    public boolean isActiveServer() {
        return activeServer;
    }

    public boolean isCoordinator() {
        return isCoordinator;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public boolean isSupportAdaptiveBanner() {
        return supportAdaptiveBanner;
    }

    public boolean isSupportAppOpenAds() {
        return supportAppOpenAds;
    }

    public boolean isSupportApplovin() {
        return supportApplovin;
    }

    public boolean isSupportApplovinInter() {
        return supportApplovinInter;
    }

    public boolean isSupportFanInter() {
        return supportFanInter;
    }

    public boolean isSupportInter() {
        return supportInter;
    }

    public boolean isSupportIronsrc() {
        return supportIronsrc;
    }

    public boolean isSupportNative() {
        return supportNative;
    }

    public boolean isSupportS3Default() {
        return supportS3Default;
    }

    /**
     * Each setter returns this, which lets newCommonInfo chain all five calls in one expression.
     */
    public CommonInfo setCoordinator(boolean coordinator) {
        isCoordinator = coordinator;
        return this;
    }

    public CommonInfo setHaOrgStorages(String haOrgStorages) {
        this.haOrgStorages = haOrgStorages;
        return this;
    }

    public CommonInfo setHaServers(String haServers) {
        this.haServers = haServers;
        return this;
    }

    public CommonInfo setServer(String server) {
        this.server = server;
        return this;
    }

    public CommonInfo setStorage(String storage) {
        this.storage = storage;
        return this;
    }
}
