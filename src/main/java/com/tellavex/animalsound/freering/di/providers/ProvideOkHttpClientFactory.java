package com.tellavex.animalsound.freering.di.providers;

import e.a.b_2;
import e.a.d_2;

import okhttp3.OkHttpClient;

/**
 * Each get() builds a separate OkHttpClient with its own connection pool, so sharing one client
 * needs caching outside this factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideOkHttpClientFactory implements b_2<OkHttpClient> {
  private final AppModule module;

  public ProvideOkHttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static ProvideOkHttpClientFactory create(AppModule module) {
    return new ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideInstance(AppModule module) {
    OkHttpClient client = module.provideOkHttpClient();
    d_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
