package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.prefs.AccessTokenSource;
import com.tellavex.animalsound.freering.prefs.PrefsStore;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * No copy is made: the AccessTokenSource handed out is the PrefsStore instance itself, so token
 * changes there are visible through it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideRemoteConfigFactory implements b_2<AccessTokenSource> {
  private final AppModule module;

  private final a_2<PrefsStore> remoteConfigProvider;

  public ProvideRemoteConfigFactory(AppModule module, a_2<PrefsStore> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AccessTokenSource get() {
    return provideInstance(module, remoteConfigProvider.get());
  }

  public static ProvideRemoteConfigFactory create(AppModule module,
      a_2<PrefsStore> remoteConfigProvider) {
    return new ProvideRemoteConfigFactory(module, remoteConfigProvider);
  }

  public static AccessTokenSource provideInstance(AppModule module, PrefsStore remoteConfig) {
    AccessTokenSource tokenSource = module.bindRemoteConfig(remoteConfig);
    d_2.c(tokenSource, "Cannot return null from a non-@Nullable @Provides method");
    return tokenSource;
  }
}
