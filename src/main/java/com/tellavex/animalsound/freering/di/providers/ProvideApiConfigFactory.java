package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.api.ApiRequest;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * Wraps AppModule.provideApiConfig and keeps no instance, so every get() builds a fresh AuthParams
 * with the access token as read at that moment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideApiConfigFactory implements b_2<ApiRequest.AuthParams> {
  private final AppModule module;

  private final a_2<String> userAgentProvider;

  private final a_2<AccessTokenSource> configProvider;

  public ProvideApiConfigFactory(AppModule module, a_2<String> userAgentProvider,
      a_2<AccessTokenSource> configProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ApiRequest.AuthParams get() {
    return provideInstance(module, userAgentProvider.get(), configProvider.get());
  }

  public static ProvideApiConfigFactory create(AppModule module,
      a_2<String> userAgentProvider, a_2<AccessTokenSource> configProvider) {
    return new ProvideApiConfigFactory(module, userAgentProvider, configProvider);
  }

  // Static entry point that needs no factory object; the caller must already hold the user agent
  // and the token source.
  public static ApiRequest.AuthParams provideInstance(AppModule module, String userAgent,
      AccessTokenSource config) {
    ApiRequest.AuthParams authParams = module.provideApiConfig(userAgent, config);
    d_2.c(authParams, "Cannot return null from a non-@Nullable @Provides method");
    return authParams;
  }
}
