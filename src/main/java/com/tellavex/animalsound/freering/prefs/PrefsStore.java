/*
 * Wraps one SharedPreferences file with typed getters and a single put that commits each write
 * synchronously, and keeps a process-wide instance bound to the "animalRing_pref" file.
 * saveCommonInfo copies a server-supplied CommonInfo into that shared instance key by key. The
 * other methods read those keys back to derive ad settings, counters and server addresses. Server
 * addresses come from a semicolon-separated KEY:host string: the device country picks an entry
 * directly, or else the country's region (EU, AS or EA) picks one. getInstance needs MainApp to be
 * running, because it builds the store from the application context.
 */
package com.tellavex.animalsound.freering.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.data.model.others.CommonInfo;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PrefsStore implements AccessTokenSource {

    /**
     * Backing file; every read goes straight to it, so values reflect the latest commit.
     */
    private final SharedPreferences prefs;
    /**
     * Shared store assigned by init, which getInstance calls lazily; stores built with the public
     * constructor are not kept here.
     */
    private static PrefsStore instance;

    /**
     * Opens the named preferences file in private mode; the factory passes its own name, while the
     * shared instance uses "animalRing_pref".
     */
    public PrefsStore(Context context, String pref) {
        prefs = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
    }

    /**
     * A fresh editor per write, so put and putStringSet never share pending changes.
     */
    private SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                // init both builds the store and assigns the static field, so the returned object
                // is the one kept.
                instance = init(MainApp.getInstance().getApplicationContext());
            }
        }
        return instance;
    }

    private String resolveHaServer() {
        String haServer = getStringOrDefault("ha_servers_key", null);
        if (TextUtils.isEmpty(haServer)) return null;
        String[] haDivided = haServer.split(";");
        if (haDivided.length == 0) return null;
        Map<String, String> keyValueMap = new HashMap<>();
        for (String keyValue : haDivided) {
            String[] pair = keyValue.split(":");
            if (pair.length >= 2) {
                keyValueMap.put(pair[0], pair[1]);
            }
        }
        String country = getInstance().getCountry();
        // Map keys are compared in upper case, so stored country entries must be written in upper
        // case.
        String urlServer = keyValueMap.get(country.toUpperCase(Locale.ROOT));
        if (TextUtils.isEmpty(urlServer)) {
            ServerRegion region = null;
            String regionURL = null;
            // Region lists are matched by substring against comma-wrapped lower-case codes; a
            // country found in none of them leaves region null, and the method returns null.
            if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,"
                    .contains(country.toLowerCase(Locale.ROOT))) {
                region = ServerRegion.EU;
            } else if (",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,"
                    .contains(country.toLowerCase(Locale.ROOT))) {
                region = ServerRegion.AS;
            } else if (",tw,jp,kr,hk,cn,".contains(country.toLowerCase(Locale.ROOT))) {
                region = ServerRegion.EA;
            }
            if (region != null) {
                regionURL = keyValueMap.get(region.name());
            }
            if (TextUtils.isEmpty(regionURL)) return null;
            return "https://" + regionURL + "/ringtonegz/rest/";
        }
        return "https://" + urlServer + "/ringtonegz/rest/";
    }

    /**
     * Every call replaces the shared instance with a new store on "animalRing_pref" and returns
     * it.
     */
    public static PrefsStore init(Context context) {
        return instance = new PrefsStore(context, "animalRing_pref");
    }

    /**
     * Writes go to the shared instance, not to this object, and each put commits on its own, so
     * this runs many synchronous disk writes in a row. A null value from info removes its key, and
     * later reads then fall back to their defaults.
     */
    public void saveCommonInfo(CommonInfo info) {
        PrefsStore pref = getInstance();
        pref.put("setting_server", info.getServer());

        pref.put("ha_servers_key", info.getHaServers());
        pref.put("ha_org_storage_key", info.getHaOrgStorages());

        // storage url
        pref.put("setting_storage", info.getStorage());
        pref.put("await_send", info.getAwaitSend());
        pref.put("max_listen", info.getMaxListen());
        // setting ads
        pref.put("ad_count", info.getAdCount());
        pref.put("native_ad_count", info.getNativeAdCount());
        pref.put("STYLE_ADS", info.getTypeAds());
        pref.put("supportNative", info.isSupportNative());
        pref.put("supportInter", info.isSupportInter());

        pref.put("support_app_lovin", info.isSupportApplovin());
        pref.put("support_app_lovin_inter", info.isSupportApplovinInter());
        pref.put("supportIronsrc", info.isSupportIronsrc());
        pref.put("support_adaptive_banner", info.isSupportAdaptiveBanner());

        pref.put("waitingShowNextInter", info.getWaitingShowInter());
        pref.put("coordinator", info.isCoordinator());
        // Stored as "getfulldata", the key that isFullDataEnabled reads and getServerUrl uses to
        // choose how the server is resolved.
        pref.put("getfulldata", info.isActiveServer());
        pref.put("inter_unit_id", info.getInterUnitId());
        pref.put("delay_config_key", info.getDelayConfig());
        pref.put("latest_version_app", info.getLatestVersion());

        pref.put("update_pkg_name_key", info.getPackageName());
        // for keep screen on
        pref.put("keep_screen_on", info.isKeepScreenOn());
        pref.put("scenario_notify", info.getScenarioNotify());
        pref.put("last_update_server", info.getLastUpdate());
        pref.put("supportFanInter", info.isSupportFanInter());
        pref.put("inviteRateCount", info.getInviteRateCount());
        pref.put("reward_count", info.getRewardCount());
        pref.put("delay_countries", info.getDelayCountries());

        // When this key is absent or removed, isAppOpenAdsSupported treats it as true.
        pref.put("supportAppOpenAds", info.isSupportAppOpenAds());
        pref.put("waitingFirstOpen", info.getWaitingFirstOpen());

    }

    /**
     * Check condition to show Invite Rate popup
     * Base on counting number and configuration
     */
    public boolean isInviteRateReached() {
        // The counter is persisted and grows on every call. It returns true and resets to 0 once
        // it reaches the configured value. With the default of 3, calls 3, 6 and 9 return
        // true. A configured value of 0 or less never returns true.
        int countingConfig = getInt("inviteRateCount", 3);
        int counting = getInt("playAnimalCount", 0);
        counting++;
        put("playAnimalCount", counting);
        Logger.info(">>>>>>> countingConfig: " + countingConfig + "  counting: " + counting);
        if (counting >= countingConfig && countingConfig > 0) {
            put("playAnimalCount", 0);
            return true;
        }
        return false;
    }

    /**
     * Check condition of setting reward of ads
     *
     * @return true if no reward count is configured or the shown count reached it
     */
    public boolean isRewardComplete() {
        int countingConfig = getInt("reward_count", 0);
        int counting = getInt("showRewardAdsCount", 0);
        // With reward_count 3, the result is true only while showRewardAdsCount is exactly 3; 2 or
        // 4 give false. A config of 0, or none stored, gives true, and a negative one gives false.
        return countingConfig == 0 || (countingConfig > 0 && counting == countingConfig);
    }

    /**
     * Falls back to "random" when no style was saved, which isAdmobOnly treats as false.
     */
    public synchronized String getAdStyle() {
        return getStringOrDefault("STYLE_ADS", "random");
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean dv) {
        return prefs.getBoolean(key, dv);
    }

    /**
     * Returns the saved "setting_country", or the device language when none is saved. A saved
     * value equal to "ot" in any case, or a null value, also falls back to
     * CommonUtils.getDeviceLanguage().
     */
    public synchronized String getCountry() {
        String lang = getStringOrDefault("setting_country",
                CommonUtils.getDeviceLanguage());
        if (lang == null || lang.equalsIgnoreCase("ot")) return CommonUtils.getDeviceLanguage();
        return lang;
    }

    public int getInt(String key, int dv) {
        return prefs.getInt(key, dv);
    }

    /**
     * dv is unboxed to a long, so passing null throws NullPointerException.
     */
    public long getLong(String key, Long dv) {
        return prefs.getLong(key, dv);
    }

    public String getOrgStorageServer() {
        String haServer = getStringOrDefault("ha_org_storage_key", null);
        if (TextUtils.isEmpty(haServer)) return null;
        String[] haDivided = haServer.split(";");
        if (haDivided.length == 0) return null;
        Map<String, String> keyValueMap = new HashMap<>();
        for (String keyValue : haDivided) {
            int firstColon = keyValue.indexOf(":");
            keyValueMap.put(keyValue.substring(0, firstColon), keyValue.substring(firstColon + 1));
        }
        String country = getInstance().getCountry();
        String urlServer = keyValueMap.get(country.toUpperCase(Locale.ROOT));
        if (!TextUtils.isEmpty(urlServer)) {
            Logger.info(">>>> Server By Country: " + urlServer);
            return "https://" + urlServer;
        }
        ServerRegion region;
        String regionKey;
        if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,"
                .contains(country.toLowerCase(Locale.ROOT))) {
            region = ServerRegion.EU;
            regionKey = region.name();
        } else if (",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,"
                .contains(country.toLowerCase(Locale.ROOT))) {
            region = ServerRegion.AS;
            regionKey = region.name();
        } else if (",tw,jp,kr,hk,cn,".contains(country.toLowerCase(Locale.ROOT))) {
            region = ServerRegion.EA;
            regionKey = region.name();
        } else {
            // Countries outside all three region lists have no fallback here.
            return null;
        }
        urlServer = keyValueMap.get(regionKey);
        if (TextUtils.isEmpty(urlServer)) return null;
        Logger.info(">>>> Server By Region: " + urlServer);
        return "https://" + urlServer;
    }

    /**
     * With getfulldata off, this always returns ServerConfig.serverUrl. Otherwise it tries the
     * resolved ha server, then setting_server, then ServerConfig.serverUrl.
     */
    public String getServerUrl() {
        if (!isFullDataEnabled()) return ServerConfig.serverUrl;
        String haUrl = resolveHaServer();
        if (TextUtils.isEmpty(haUrl)) {
            // Reached when no ha entry matches. setting_server is written by saveCommonInfo, and
            // ServerConfig.serverUrl covers a value that was never saved or was removed.
            return getStringOrDefault("setting_server", ServerConfig.serverUrl);
        }
        return haUrl;
    }

    @Override
    public String getAccessToken() {
        return prefs.getString("PREF_KEY_ACCESS_TOKEN", null);
    }

    public String getString(String key) {
        // Missing keys read as the empty string rather than null.
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String dv) {
        return prefs.getString(key, dv);
    }

    public Set<String> getStringSet(String key) {
        return getStringSetOrDefault(key, new HashSet<>());
    }

    public Set<String> getStringSetOrDefault(String key, Set<String> dv) {
        // Copies the set so callers can change it without touching the set SharedPreferences
        // returned. A null dv together with a missing key throws, because the HashSet constructor
        // needs a collection.
        return new HashSet<>(prefs.getStringSet(key, dv));
    }

    public boolean isFullDataEnabled() {
        return getBoolean("getfulldata");
    }

    public synchronized boolean isKeepScreenOn() {
        return getBoolean("keep_screen_on");
    }

    public boolean isAdmobOnly() {
        String typeAds = getAdStyle();
        // Only the two listed styles count as AdMob-only; "random" and any other value give false.
        if ("random".equals(getAdStyle()))
            return false;
        return typeAds != null
                && (typeAds.equals("admob_validate")
                || typeAds.equals("only_admob"));
    }

    public boolean isAppOpenAdsSupported() {
        return getBooleanOrDefault("supportAppOpenAds", true);
    }

    public boolean isInterSupported() {
        return getBoolean("supportInter");
    }

    /**
     * Substring match of the lower-cased country against the lower-cased "delay_countries" string:
     * with "VN,TH" saved, country "th" gives false. An empty or unsaved list gives true.
     */
    public boolean isCountryNotDelayed() {
        String delayedCountries = getStringOrDefault("delay_countries", "");
        if (!delayedCountries.isEmpty()) {
            String currentCountry = getCountry().toLowerCase();
            return !delayedCountries.toLowerCase().contains(currentCountry);
        }
        return true;
    }

    /**
     * A null value removes the key through put.
     */
    public void setBoolean(String key, Boolean value) {
        put(key, value);
    }

    public PrefsStore putStringSet(String key, Set<String> values) {
        // commit writes synchronously before this is returned for chaining.
        edit().putStringSet(key, values).commit();
        return this;
    }

    /**
     * Stores Boolean, String, Float, Integer and Long under their own types and removes the key on
     * null. Any other type is dropped without error, yet commit still runs. The write is
     * synchronous, and the returned this allows chained puts.
     */
    public PrefsStore put(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (boolean) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Float)
            editor.putFloat(key, (float) value);
        else if (value instanceof Integer)
            editor.putInt(key, (int) value);
        else if (value instanceof Long)
            editor.putLong(key, (long) value);
        editor.commit();
        return this;
    }

    /**
     * Constant names double as map keys in the ha strings, so entries must be written as EU, AS or
     * EA.
     */
    enum ServerRegion {
        EU, AS, EA
    }
}
