/*
 * Loads the app's JSON settings by trying sources in turn until one holds a usable value, then
 * applies it to preferences, server settings, the item cache and analytics. doWork stores the
 * repository and schedulers from the task arguments and creates the disposable set that later
 * steps share, so it must run before any other method. A stored country of "OT" is first looked up
 * through the repository. Then the order is Firebase Remote Config, the text at
 * ServerConfig.configUrl, a regional URL, and last the value Remote Config already holds. Each
 * network result is observed on the main-thread scheduler and either parses the config or moves on
 * to the next source.
 */
package com.tellavex.animalsound.freering.taskmng.task.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.data.model.others.CommonInfo;
import com.tellavex.animalsound.freering.data.model.others.JsonSetting;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.async.OriginStorageFetcher;
import com.tellavex.animalsound.freering.task.core.BaseTask;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Locale;

public class RemoteConfigTask extends BaseTask {
    /**
     * configRepository and schedulers stay null until doWork sets them from argument items 0 and
     * 1; every fetch below uses both.
     */
    private RingtoneDataSource configRepository;
    private SchedulerProvider schedulers;

    /**
     * Collects every subscription the chain starts, including those added later from inside
     * callbacks.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Last network step: any error from the regional fetch drops to the value Remote Config
     * already holds.
     */
    private void onS3Error(Throwable throwable) throws Exception {
        loadFallbackConfig();
    }

    /**
     * Only a non-null code that is exactly two characters after trimming and upper-casing is
     * stored. For example, " us " becomes "US". Either way the chain goes on to the Remote Config
     * fetch.
     */
    private void onCountryCodeReceived(String countryCode) throws Exception {
        if (countryCode != null) {
            countryCode = countryCode.trim().toUpperCase(Locale.ROOT);
            if (countryCode.length() == 2) {
                PrefsStore.getInstance().put("setting_country", countryCode);
                ServerConfig.getInstance().updateLangCountry(countryCode);
                com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_country_code_from_ipinfo");
                AnalyticsTracker.getInstance().logCountryCodeRequest("e4_get_country_code_from_ipinfo");
                fetchFbRemoteConfig();
                return;
            }
        }
        
        // Reached for a null code or one of any other length, such as "USA" or "". Nothing is
        // stored, and the lookup is logged as coming from the device language.
        if ("OT".equals(countryCode)) {
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_country_code_failed_final");
        } else {
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_country_code_from_lang_device");
        }
        AnalyticsTracker.getInstance().logCountryCodeRequest("e4_get_country_code_from_lang_device");
        fetchFbRemoteConfig();
    }

    /**
     * A failed lookup still goes on to Remote Config, so the config load does not stop at the
     * country step.
     */
    private void onCountryCodeError(Throwable throwable) throws Exception {
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_country_code_failed_final");
        AnalyticsTracker.getInstance().logEvent("e4_get_country_code_failed_final");
        fetchFbRemoteConfig();
    }

    /**
     * Parses jsonStr with Gson into JsonSetting and applies its CommonInfo. Every caller here
     * passes null for inputConfig and ignores the returned value. Because the method is
     * synchronized, overlapping calls run one at a time.
     */
    private synchronized CommonInfo parseAndApplyConfig(String jsonStr, InputStream inputConfig) {
        if (inputConfig != null) {
            // only the first line is read, then the stream is closed
            BufferedReader bReader = new BufferedReader(new InputStreamReader(inputConfig));
            String inputLine;
            try {
                while ((inputLine = bReader.readLine()) != null) {
                    break;
                }
            } catch (IOException exception) {
                Logger.warn(exception, "Error LoadRemoteConfigTask");
            } finally {
                try {
                    inputConfig.close();
                } catch (IOException exception) {
                    Logger.warn(exception, "Error LoadRemoteConfigTask");
                }
            }
        }

        try {
            Type type = JsonSetting.getType();
            Gson gson = new Gson();
            // Gson returns null for empty input, and the getCommonInfo call then throws. That
            // exception and any parse error land in the catch below.
            JsonSetting jsonSettings = gson.fromJson(jsonStr, type);
            CommonInfo commonInfo = jsonSettings.getCommonInfo();
            PrefsStore.getInstance().saveCommonInfo(commonInfo);

            ServerConfig.init();

            // Preload origin storage
            OriginStorageFetcher.getInstance().load(
                    configRepository,
                    schedulers,
                    Boolean.TRUE
            );

            if (!TextUtils.isEmpty(commonInfo.getOriginStoragePattern())) {
                // Rewrites the query key, so "a?lang=en" becomes "a?country=en". An empty pattern
                // leaves fallbackStorageFormat as it was.
                String country = commonInfo.getOriginStoragePattern().replace("lang=", "country=");
                ServerConfig.fallbackStorageFormat = country;
            }

            if (!TextUtils.isEmpty(commonInfo.getUrlStorageFailed())) {
                ServerConfig.defaultStorage = commonInfo.getUrlStorageFailed();
            }

            // A zero or negative count keeps the current cache size.
            if (commonInfo.getMaxItems() > 0) {
                AnimalCache.getInstance().setCacheSize(commonInfo.getMaxItems());
            }
            // The same endpoint value is also used as the analytics user id.
            if (!TextUtils.isEmpty(commonInfo.getEndpointMnt())) {
                PrefsStore.getInstance().put("endpoint_key", commonInfo.getEndpointMnt());
                AnalyticsTracker.getInstance().setUserId(commonInfo.getEndpointMnt());
            }
            return commonInfo;
        } catch (Exception exception) {
            Logger.warn(exception, "Error LoadRemoteConfigTask");
        }
        // On any failure the info is rebuilt from what preferences already hold.
        return CommonInfo.newCommonInfo(PrefsStore.getInstance());
    }

    /**
     * Final source, which reads the value Remote Config already holds without fetching. An escaped
     * value is a last resort and a valid plain one counts as a normal Remote Config load. Anything
     * else ends the chain with nothing applied.
     */
    private void loadFallbackConfig() {
        AnalyticsTracker.getInstance().logConfigFailure("s3_amazon");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_s3_amazon_fail");

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String configs = firebaseRemoteConfig.getString(CommonUtils.withPackageSuffix("configs"));

        // an HTML-escaped value is only used when no full data is stored yet
        if (configs.contains("&quot;")) {
            if (PrefsStore.getInstance().isFullDataEnabled()) {
                return;
            }
            // Unescaping lets the value parse as JSON, e.g. {&quot;commonInfo&quot;:1} becomes
            // {"commonInfo":1}. This path parses without the isValidConfig check.
            configs = configs.replace("&quot;", "\"");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_failed_final");
            AnalyticsTracker.getInstance().logEvent("e4_get_config_failed_final");
        } else if (isValidConfig(configs)) {
            AnalyticsTracker.getInstance().logConfigRequest("fb_remote");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_fb_remote");
        } else {
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEventWithValue("e4_get_config_failed_final", 1);
            return;
        }

        parseAndApplyConfig(configs, null);
    }

    /**
     * Text check only: "" or "{}" fails, while any text containing "commonInfo" passes, even if it
     * is not JSON, and may then fail in parsing. A null argument would throw.
     */
    private boolean isValidConfig(String configs) {
        return !configs.isEmpty() && configs.contains("commonInfo");
    }

    /**
     * Second source, used after Remote Config fails. An invalid body or any error moves on to
     * fetchFbHosting.
     */
    private void fetchPrimaryHosting() {
        String url = ServerConfig.configUrl;
        disposables.add(configRepository.fetchText(url)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(this::onPrimaryHostingResult, this::onPrimaryHostingError));
    }

    /**
     * The completion listener runs for both success and failure, so the chain always continues
     * from onRemoteConfigComplete.
     */
    private void fetchFbRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigComplete(firebaseRemoteConfig, task));
    }

    /**
     * Third source: CommonUtils.getRegionalUrl builds the URL from the stored country and
     * ServerConfig.regionalConfigUrl. Results go to onS3Result and onS3Error.
     */
    private void fetchFbHosting() {
        AnalyticsTracker.getInstance().logConfigFailure("fb_hosting");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_fb_hosting_fail");
        String country = CommonUtils.getRegionalUrl(
                PrefsStore.getInstance().getCountry(),
                ServerConfig.regionalConfigUrl
        );
        disposables.add(configRepository.fetchText(country)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(this::onS3Result, this::onS3Error));
    }

    /**
     * Only a stored "OT" country, in any case such as "ot", triggers a lookup. Any other country
     * goes straight to Remote Config.
     */
    private void fetchCountryCode() {
        if ("OT".equalsIgnoreCase(PrefsStore.getInstance().getCountry())) {
            disposables.add(configRepository.getCountryCode()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(this::onCountryCodeReceived, this::onCountryCodeError));
        } else {
            fetchFbRemoteConfig();
        }
    }

    private void onPrimaryHostingResult(String config) throws Exception {
        if (isValidConfig(config)) {
            AnalyticsTracker.getInstance().logConfigRequest("fb_hosting");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_fb_hosting");
            parseAndApplyConfig(config, null);
        } else {
            fetchFbHosting();
        }
    }

    private void onPrimaryHostingError(Throwable throwable) throws Exception {
        fetchFbHosting();
    }

    /**
     * An escaped value is rejected here even when it contains "commonInfo", as in
     * {&quot;commonInfo&quot;:1}, so it falls through to the hosting fetch. loadFallbackConfig may
     * still use it later.
     */
    private void onRemoteConfigComplete(FirebaseRemoteConfig firebaseRemoteConfig, Task<?> task) {
        if (task.isSuccessful()) {
            String configs = firebaseRemoteConfig.getString(CommonUtils.withPackageSuffix("configs"));
            if (isValidConfig(configs) && !configs.contains("&quot;")) {
                AnalyticsTracker.getInstance().logConfigRequest("fb_remote");
                com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_fb_remote");
                parseAndApplyConfig(configs, null);
                return;
            }
        }

        AnalyticsTracker.getInstance().logConfigFailure("fb_remote");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_fb_remote_fail");

        fetchPrimaryHosting();
    }

    /**
     * A body without "commonInfo" falls back to the stored Remote Config value, just as an error
     * does.
     */
    private void onS3Result(String config) throws Exception {
        if (isValidConfig(config)) {
            AnalyticsTracker.getInstance().logConfigRequest("s3_amazon");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e4_get_config_from_s3_amazon");
            parseAndApplyConfig(config, null);
        } else {
            loadFallbackConfig();
        }
    }

    @Override
    public Object doWork() {
        // Item 0 must be a RingtoneDataSource and item 1 a SchedulerProvider, or these casts throw
        // ClassCastException.
        this.configRepository = (RingtoneDataSource) getArgs().getArgs().getItem(0);
        this.schedulers = (SchedulerProvider) getArgs().getArgs().getItem(1);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        fetchCountryCode();
        // Returns as soon as the chain starts. The config is applied later in the callbacks, so
        // this null result carries no config.
        return null;
    }

    @Override
    protected ExecutionMode getMode() {
        return ExecutionMode.SYNC;
    }
}
