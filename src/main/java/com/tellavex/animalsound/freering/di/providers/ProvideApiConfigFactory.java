/*
 * Dagger factory for the request auth parameters. Each get() pulls a user agent and an
 * access-token source from its two providers, then passes them to the module, which builds a new
 * AuthParams on every call. The static provideInstance lets callers that already hold both values
 * skip the providers.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.api.ApiRequest;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideApiConfigFactory implements Factory<ApiRequest.AuthParams> {
  private final AppModule module;

  private final Provider<String> userAgentProvider;

  private final Provider<AccessTokenSource> configProvider;

  public ProvideApiConfigFactory(AppModule module, Provider<String> userAgentProvider,
      Provider<AccessTokenSource> configProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ApiRequest.AuthParams get() {
    // Both providers are queried before the module runs, so a failure while building either input
    // surfaces from this call.
    return provideInstance(module, userAgentProvider.get(), configProvider.get());
  }

  public static ProvideApiConfigFactory create(AppModule module,
      Provider<String> userAgentProvider, Provider<AccessTokenSource> configProvider) {
    return new ProvideApiConfigFactory(module, userAgentProvider, configProvider);
  }

  public static ApiRequest.AuthParams provideInstance(AppModule module, String userAgent,
      AccessTokenSource config) {
    ApiRequest.AuthParams authParams = module.provideApiConfig(userAgent, config);
    // A null result fails fast with a NullPointerException instead of being injected.
    Preconditions.checkNotNull(authParams, "Cannot return null from a non-@Nullable @Provides method");
    return authParams;
  }
}
