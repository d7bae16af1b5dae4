/*
 * Keeps the app's server settings in one lazily created singleton and builds request URLs from
 * them. At construction the instance takes its domain, storage base, lang/country value and
 * first-open flag from CommonInfo, PrefsStore and the device locale. Later, a special storage, a
 * domain override and an allowed-pattern list can steer which storage base is chosen. The public
 * static strings serve as String.format templates and base URLs; they start empty and must be
 * filled before any URL is built. Inner UrlProvider subclasses build each URL on demand, and most
 * of them read values through getInstance.
 */
package com.tellavex.animalsound.freering.api.config;

import android.text.TextUtils;

import com.google.firebase.SecurityToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.data.model.others.CommonInfo;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ServerConfig implements Serializable {

  public static String serverUrl = "";
  public static String storageUrl = "";
  public static String locale = "";
  public static String sessionId = "";
  public static String defaultStorage = "";
  public static String cacheKey = "";
  public static String apiVersion = "";

  public static String resourceFormat = "";
  public static String infoFormat = "";
  public static String searchFormat = "";
  public static String pathWithTokenFormat = "";
  public static String originStoragePath = "";
  public static String fallbackStorageFormat = "";
  public static String countryUrl = "";
  public static String regionalConfigUrl = "";
  public static String configUrl = "";
  public static String countryCodeFormat = "";

  private static ServerConfig instance;
  private String domainOverride = "";
  private String specialStorage = "";
  private String allowedPatternText = "";
  private String langCountry  = "en_US";
  private List<String> allowedPatterns = new ArrayList<>();
  private String domain;
  private String storage;
  public String firstOpenFlag = "true";

  /**
   * Private constructor
   */
  private ServerConfig(final CommonInfo info,
                       final String  language,
                       final String  country

  ) {
    this.domain = info.getServer();
    this.langCountry = CommonUtils.findLocale(language, country);
    // Init storage server dynamically.
    String tempStorage = info.getStorage();
    // The /ringstorage/ suffix is added only when missing, and no separator goes before the
    // country, so storage base/ with country us and coordinator set gives base/us/ringstorage/;
    // getStorage must not return null.
    if (!tempStorage.contains("/ringstorage/")) {
      this.storage = tempStorage
          + "/ringstorage/";
      if (info.isCoordinator()) {
        this.storage = tempStorage
            + country
            + "/ringstorage/";
      }
    } else {
      // use existing value
      this.storage = tempStorage;
    }

    // Computed once here, so the flag stays fixed for this instance even after the wait period
    // passes; updateLangCountry does not refresh it.
    this.firstOpenFlag = isFirstOpenExpired() ? "false": "true";
  }

  public static ServerConfig getInstance() {
    // Double-checked creation: the first caller builds the instance through init, which reads
    // PrefsStore and the device language.
    if (instance == null) {
      synchronized (ServerConfig.class) {
        if (instance == null) {
          init();
        }
      }
    }
    return instance;
  }

  public static void init() {
    final PrefsStore ps = PrefsStore.getInstance();
    final CommonInfo commonInfo = CommonInfo.newCommonInfo(ps);
    createInstance(commonInfo, Locale.getDefault().getLanguage(), ps.getCountry());
  }

  private boolean isFirstOpenExpired() {
    long firstOpenAppTime = PrefsStore.getInstance()
        .getLong("FirstOpenAppTime", System.currentTimeMillis());
    // The stored value is in minutes, so the default 5 gives 5 * 60 * 1000 = 300000 ms; a missing
    // FirstOpenAppTime defaults to now, so a fresh install is not yet expired.
    long valueMili = PrefsStore.getInstance()
        .getLong("waitingFirstOpen", 5L) * 60 * 1000;
    long currentTime  = System.currentTimeMillis();
    return currentTime - firstOpenAppTime > valueMili;
  }

  private boolean matchesAllowed(String classifier) {
    // With no pattern text, every classifier is allowed; otherwise any listed pattern found as a
    // substring allows it, so patterns a,b allow classifier xa1.
    if (TextUtils.isEmpty(allowedPatternText)) {
      return true;
    }

    for (String pattern: allowedPatterns) {
      if (classifier.contains(pattern)) {
        return true;
      }
    }

    return false;
  }

  public static ServerConfig  createInstance(
      CommonInfo commonInfo,
      String     language,
      String     country) {
    // Replaces any existing singleton; objects fetched earlier keep their old values, while inner
    // URL builders that call getInstance see the new one.
    instance = new ServerConfig(commonInfo, language, country);
    return instance;
  }

  /**
   * Return country code data Url.
   * @return
   */
  public String getCountryCodeUrl() {
    return new CountryCodeUrl().buildUrl();
  }

  private class CountryCodeUrl extends UrlProvider {

    @Override
    public String buildUrl() {
        ServerConfig config = ServerConfig.getInstance();
      PrefsStore ps = PrefsStore.getInstance();
      // Building this URL also records the current lang/country value in preferences as a side
      // effect.
      ps.put("last_country_code_data", config.langCountry);
      return String.format(countryCodeFormat, config.langCountry);
    }
  }


  /**
   * Return search url from {@link ServerConfig}.
   * @param keyword  a search keyword
   * @return url
   */
  public UrlProvider getSearchUrl(final String keyword) {
    // Arguments go to the template in the order keyword, lang/country, MainApp.ANDROID_ID,
    // SecurityToken.d(); the template decides which of them it uses, and String.format ignores any
    // extras.
    return new FormattedUrl(searchFormat) {
      @Override
      public String buildUrl() {
        ServerConfig config = ServerConfig.getInstance();
        return config.domain
            + String.format(
                format,
            keyword, config.langCountry,
            MainApp.ANDROID_ID,
            SecurityToken.d()
            );
      }
    };
  }

  public ServerUrlFactory pathUrls() {
    return new ServerUrlFactory();
  }

  public VersionedUrl versionedUrls() {
    return new VersionedUrl();
  }

  public String getLangCountry() {
    return langCountry;
  }

  public String getDomain() {
    return domain;
  }

  public String getStorage() {
    // With an empty classifier, the domain override applies only when no pattern text is set,
    // since an empty string contains no non-empty pattern.
    return getStorageFor("");
  }

  public String getStorageFor(final String classifier) {

    // Storage is chosen in this order: the special storage for classifiers containing a fixed
    // marker, then the domain override for allowed classifiers, then the stored base; a null
    // classifier throws here.
    if (classifier.contains("nhacchuongvn")
        && !TextUtils.isEmpty(specialStorage)) {
      return specialStorage;
    }

    if (!TextUtils.isEmpty(domainOverride)
        && matchesAllowed(classifier)) {
      return domainOverride;
    }

    if (TextUtils.isEmpty(storage)) {
      // An empty storage is filled from the setting_storage preference, falling back to
      // defaultStorage, and the result is then cached in the field.
      storage = PrefsStore.getInstance().getStringOrDefault("setting_storage", defaultStorage);
    }

    return storage;
  }

  public UrlProvider getInfoUrl() {
    return new FormattedUrl(infoFormat);
  }

  public String getOriginStorageUrl() {
    return new StorageUrl().buildUrl();
  }

  public void setAllowedPatterns(String patterns) {
    this.allowedPatternText = patterns;

    if (!TextUtils.isEmpty(patterns)) {
      // Splits on commas without trimming, so "a, b" yields "a" and " b"; empty input leaves the
      // old list in place, but the cleared text already lets every classifier match.
      this.allowedPatterns = Arrays.asList(patterns.split(","));
    }
  }

  public class VersionedUrl extends UrlProvider {

    @Override
    public String buildUrl() {
        ServerConfig config = ServerConfig.getInstance();
      // The domain comes from the enclosing instance, while the first-open flag is read from the
      // current singleton; the arguments are SecurityToken.d() and then the flag.
      return ServerConfig.this.getDomain()
          + String.format(
          pathWithTokenFormat,
          SecurityToken.d(),
         config.firstOpenFlag
      );
    }
  }

  public ServerConfig setSpecialStorage(String storage) {
    specialStorage = storage;
    return this;
  }

  /**
   * set domain override
   *
   * @param domain
   * @return
   */
  public ServerConfig setDomainOverride(String domain) {
    this.domainOverride = domain;
    return this;
  }

  /**
   * toString.
   *
   * @return ServerConfig serialized as json string
   */
  public String toString() {
    try {

      // Gson skips static fields, so only the instance settings are serialized; if serialization
      // throws, the hand-built text below is returned.
      Type type = new TypeToken<ServerConfig>(){}.getType();

      return new Gson().toJson(this, type);
    } catch (Exception e) {
    }

    return "{\n domain:" + domain
        + ",\n storage: " + storage
        + ",\n langCountry: " + langCountry
        + ",\n ANDROID_ID: " + MainApp.ANDROID_ID
        + "\n}";
  }

  /**
   * Rebuild the language/country value for the given country.
   *
   * @param country country code
   * @return this
   */
  public ServerConfig updateLangCountry(String country) {
    langCountry = CommonUtils.findLocale(Locale.getDefault().getLanguage(), country);
    return this;
  }

  /**
   * Interface for Url Provider
   */
  public abstract class UrlFactoryBase<K extends UrlProvider> {
  }

  /**
   * Server Path Url
   */
  public class ServerUrlFactory  extends UrlFactoryBase<PathUrl> {

    /**
     * Construct a PathUrl instance.
     *
     * @param path path to resource
     * @return instance of UrlProvider
     */
    public PathUrl newUrl(String path) {
      return new PathUrl(path);
    }

  }

  private class StorageUrl extends UrlProvider {
    @Override
    public String buildUrl() {
      final PrefsStore ps = PrefsStore.getInstance();
      // Lowercasing with Locale.ROOT keeps the result independent of the device's locale rules;
      // this read is outside the try, so a failure here is not caught.
      String country = ps.getCountry().toLowerCase(Locale.ROOT);

      try {
        String haServer = ps.getOrgStorageServer();

        if (!TextUtils.isEmpty(haServer)) {
          String origStorageReqUrlFormat =
              haServer
                  + "/" + originStoragePath;

          Logger.info(">>>> originStorageReqUrl: " + haServer);

          // The template is the stored server plus "/" plus originStoragePath, filled with the
          // lowercased country and then SecurityToken.d().
          return String.format(origStorageReqUrlFormat, country, SecurityToken.d());
        }
      } catch (NullPointerException ex) {
        Logger.error(ex, "Error get haServer");
      } catch (StringIndexOutOfBoundsException ex) {
        Logger.error(ex, "Error get haServer");
      }

      return String.format(
          fallbackStorageFormat,
          country, SecurityToken.d());
    }
  }

  /**
   * Base class for UrlProvider which use {@link String#format(String, Object...)}
   */
  private class FormattedUrl extends UrlProvider {

    public String  format;

    public FormattedUrl(final String  f) {
      format = f;
    }

    @Override
    public String buildUrl() {
        ServerConfig config = ServerConfig.getInstance();
      // The result is prefixed with the singleton's domain, not the enclosing instance's, and the
      // template receives the first-open flag as its fourth argument.
      return config.domain
          + String.format(
          format,
          config.langCountry,
       MainApp.ANDROID_ID,
          SecurityToken.d(),
          config.firstOpenFlag
          );
    }
  }

  /**
   * UrlProvider with file path.
   */
  public class PathUrl extends UrlProvider {

    private String  path = "";
    private String  formatPart = null;

    public PathUrl(final String filePath) {
      path = filePath;
    }

    /**
     * Override implementation of {@link UrlProvider#buildUrl()}.
     *
     * @return full url to resource
     */
    @Override
    public String buildUrl() {
      // With no path, the URL is built from resourceFormat and formatPart, or is null when
      // formatPart is also empty, so callers must handle a null result.
      if (path == null || path.isEmpty()) {
        if (formatPart == null || formatPart.isEmpty()) {
          return null;
        } else {
            ServerConfig config = ServerConfig.getInstance();
          return config.domain
              + String.format(
              resourceFormat,
              formatPart,
              config.langCountry,
              MainApp.ANDROID_ID,
              SecurityToken.d()
              );
        }
      }

      // The path also serves as the classifier for choosing storage; for example, path x.mp3 with
      // storage base/ringstorage/ gives base/ringstorage/x.mp3.
      return getStorageFor(path) + path;
    }
  }

}
