/*
 * Dagger factory for the HTTP client: each get() has the module build a new OkHttpClient with its
 * own interceptor chain, so separate calls yield distinct clients.
 */
package com.tellavex.animalsound.freering.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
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
    // A null client is rejected with a NullPointerException.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
