/*
 * Dagger factory that exposes the preferences store as an AccessTokenSource. get() obtains a
 * PrefsStore from its provider on every call and the module returns that same object typed as the
 * interface, so consumers can only read the access token through it.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.prefs.AccessTokenSource;
import com.tellavex.animalsound.freering.prefs.PrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideRemoteConfigFactory implements Factory<AccessTokenSource> {
  private final AppModule module;

  private final Provider<PrefsStore> remoteConfigProvider;

  public ProvideRemoteConfigFactory(AppModule module, Provider<PrefsStore> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AccessTokenSource get() {
    // The provider is read on each call; this factory holds no instance between calls.
    return provideInstance(module, remoteConfigProvider.get());
  }

  public static ProvideRemoteConfigFactory create(AppModule module,
      Provider<PrefsStore> remoteConfigProvider) {
    return new ProvideRemoteConfigFactory(module, remoteConfigProvider);
  }

  public static AccessTokenSource provideInstance(AppModule module, PrefsStore remoteConfig) {
    AccessTokenSource tokenSource = module.bindRemoteConfig(remoteConfig);
    // A null token source is rejected with a NullPointerException carrying this message.
    Preconditions.checkNotNull(tokenSource, "Cannot return null from a non-@Nullable @Provides method");
    return tokenSource;
  }
}
