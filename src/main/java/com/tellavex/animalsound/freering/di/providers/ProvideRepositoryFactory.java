package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.api.ApiServiceImpl;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * Binds ApiServiceImpl to ApiService. The module returns the object it receives, so the service
 * lives exactly as long as settingsProvider keeps it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideRepositoryFactory implements b_2<ApiService> {
  private final AppModule module;

  private final a_2<ApiServiceImpl> settingsProvider;

  public ProvideRepositoryFactory(AppModule module, a_2<ApiServiceImpl> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, settingsProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule module,
      a_2<ApiServiceImpl> settingsProvider) {
    return new ProvideRepositoryFactory(module, settingsProvider);
  }

  // No conversion happens here: the result is the argument itself.
  public static ApiService provideInstance(AppModule module, ApiServiceImpl settings) {
    ApiService apiService = module.bindRepository(settings);
    d_2.c(apiService, "Cannot return null from a non-@Nullable @Provides method");
    return apiService;
  }
}
