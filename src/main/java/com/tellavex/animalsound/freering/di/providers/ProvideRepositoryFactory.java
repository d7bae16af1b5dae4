/*
 * Dagger factory that exposes ApiServiceImpl as ApiService. get() obtains an implementation from
 * settingsProvider on every call and the module returns that same object under the interface type,
 * so callers stay tied only to ApiService.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.api.ApiServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideRepositoryFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<ApiServiceImpl> settingsProvider;

  public ProvideRepositoryFactory(AppModule module, Provider<ApiServiceImpl> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ApiService get() {
    // The provider is consulted on each call, so this factory keeps no instance itself.
    return provideInstance(module, settingsProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule module,
      Provider<ApiServiceImpl> settingsProvider) {
    return new ProvideRepositoryFactory(module, settingsProvider);
  }

  public static ApiService provideInstance(AppModule module, ApiServiceImpl settings) {
    ApiService apiService = module.bindRepository(settings);
    // A null service stops injection here with a NullPointerException.
    Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
    return apiService;
  }
}
