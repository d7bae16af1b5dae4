/*
 * Builds the application's object graph from an Application and a new AppModule. The graph covers
 * context, Room database and local data source, preference store and access token source, HTTP
 * headers and auth parameters, OkHttp client, API service, Gson, ringtone repository and finally
 * the ringtone data source. All wiring happens once in the constructor through initialize;
 * afterwards getRingtoneDataSource just reads the last provider. Providers not wrapped in
 * DoubleCheck ask their factory again on every get(), which matters for userAgent, read by both
 * headers and authParams. The scheduler provider bypasses the graph and is requested from the
 * module on each call.
 */
package com.tellavex.animalsound.freering.di.component;

import android.app.Application;
import android.content.Context;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.data.local.db.AppDatabase;
import com.tellavex.animalsound.freering.data.local.db.RoomLocalDataSource;
import com.tellavex.animalsound.freering.data.local.db.RoomLocalDataSource_Factory;
import com.tellavex.animalsound.freering.data.local.db.LocalDataSource;
import com.tellavex.animalsound.freering.api.ApiRequest;
import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.api.ApiServiceImpl;
import com.tellavex.animalsound.freering.api.ApiServiceFactory;
import com.tellavex.animalsound.freering.api.ApiRequestFactory;
import com.tellavex.animalsound.freering.api.HeadersFactory;
import com.tellavex.animalsound.freering.di.providers.AppModule;
import com.tellavex.animalsound.freering.di.providers.ProvideAcceptEncodingFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideApiConfigFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideAppDatabaseFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideAppFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideBindingFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideContextFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideDaoFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideDatabaseNameFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideGsonFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideOkHttpClientFactory;
import com.tellavex.animalsound.freering.di.providers.ProvidePreferenceNameFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideRemoteConfigFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideRepositoryFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideUserAgentFactory;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.prefs.PrefsStoreFactory;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.repository.RingtoneRepository;
import com.tellavex.animalsound.freering.repository.RingtoneRepositoryFactory;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
  /**
   * Kept past construction only so that getSchedulerProvider can call into it.
   */
  private final AppModule appModule;

  /**
   * Holds the Application passed to the builder, wrapped as a provider that yields that same
   * instance.
   */
  private Provider<Application> context;

  /**
   * Memoized Context derived from the Application by the module; feeds the database, preference
   * store, user agent and repository.
   */
  private Provider<Context> contextProvider;

  private Provider<String> databaseName;

  private Provider<AppDatabase> appDatabase;

  private Provider<RoomLocalDataSource> roomLocalDataSource;

  private Provider<LocalDataSource> localDataSource;

  private Provider<String> preferenceName;

  private Provider<PrefsStore> prefsStore;

  private Provider<AccessTokenSource> accessTokenSource;

  private Provider<String> userAgent;

  private Provider<String> acceptEncoding;

  private Provider<ApiRequest.Headers> headers;

  private Provider<ApiRequest.AuthParams> authParams;

  private Provider<ApiRequest> apiRequest;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<ApiServiceImpl> apiServiceImpl;

  private Provider<ApiService> apiService;

  private Provider<com.google.gson.Gson> gson;

  private Provider<RingtoneRepository> ringtoneRepository;

  private Provider<RingtoneDataSource> ringtoneDataSource;

  private AppComponentImpl(AppModule appModuleParam, Application applicationParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Wires the provider graph; DoubleCheck-wrapped providers create their value only once.
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Order matters: each create call captures the field values present at that moment, so a
    // provider must be assigned before any line that passes it on. Moving appDatabase above
    // contextProvider would hand it a null.
    this.context = InstanceFactory.create(applicationParam);
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(appModuleParam, context));
    this.databaseName = ProvideDatabaseNameFactory.create(appModuleParam);
    this.appDatabase =
        DoubleCheck.provider(ProvideAppDatabaseFactory.create(appModuleParam, databaseName, contextProvider));
    this.roomLocalDataSource = DoubleCheck.provider(RoomLocalDataSource_Factory.create(appDatabase));
    this.localDataSource =
        DoubleCheck.provider(ProvideDaoFactory.create(appModuleParam, roomLocalDataSource));
    this.preferenceName = ProvidePreferenceNameFactory.create(appModuleParam);
    // Not memoized, but its only consumer in this graph is the memoized accessTokenSource.
    this.prefsStore = PrefsStoreFactory.create(contextProvider, preferenceName);
    this.accessTokenSource =
        DoubleCheck.provider(ProvideRemoteConfigFactory.create(appModuleParam, prefsStore));
    // Unmemoized and read by both headers and authParams, so its factory may run more than once.
    this.userAgent = ProvideUserAgentFactory.create(appModuleParam, contextProvider);
    this.acceptEncoding = ProvideAcceptEncodingFactory.create(appModuleParam);
    this.headers = HeadersFactory.create(userAgent, acceptEncoding);
    this.authParams =
        DoubleCheck.provider(ProvideApiConfigFactory.create(appModuleParam, userAgent, accessTokenSource));
    this.apiRequest = DoubleCheck.provider(ApiRequestFactory.create(headers, authParams));
    // Unmemoized; its sole consumer here, apiServiceImpl, is memoized.
    this.okHttpClient = ProvideOkHttpClientFactory.create(appModuleParam);
    this.apiServiceImpl = DoubleCheck.provider(ApiServiceFactory.create(apiRequest, okHttpClient));
    this.apiService =
        DoubleCheck.provider(ProvideRepositoryFactory.create(appModuleParam, apiServiceImpl));
    this.gson = DoubleCheck.provider(ProvideGsonFactory.create(appModuleParam));
    // Combines the local and remote sides: context, local data source, access token source, API
    // service and Gson.
    this.ringtoneRepository =
        DoubleCheck.provider(
            RingtoneRepositoryFactory.create(
                contextProvider, localDataSource, accessTokenSource, apiService, gson));
    this.ringtoneDataSource =
        DoubleCheck.provider(
            ProvideAppFactory.create(appModuleParam, ringtoneRepository));
  }

  @Override
  public void inject(MainApp app) {}

  @Override
  public RingtoneDataSource getRingtoneDataSource() {
    // Returns the memoized instance, so repeated calls share one data source.
    return ringtoneDataSource.get();
  }

  @Override
  public SchedulerProvider getSchedulerProvider() {
    // Asks the module directly on every call instead of going through a stored provider.
    return ProvideBindingFactory.provideInstance(appModule);
  }

  /**
   * Private; obtained only through builder(). Each build creates a new AppModule, giving every
   * component its own graph.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      setApplication(application);
      return this;
    }

    /**
     * Rejects null at once with a NullPointerException.
     */
    public Builder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails if application was never set, before any wiring runs.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(new AppModule(), application);
    }
  }
}
