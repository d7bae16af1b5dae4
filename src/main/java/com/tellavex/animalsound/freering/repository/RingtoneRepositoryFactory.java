/*
 * Dagger factory for RingtoneRepository. It stores five providers, resolves all of them on each
 * get and passes the values to the constructor through newInstance. Nothing is cached here, so
 * every get builds a new repository.
 */
package com.tellavex.animalsound.freering.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.tellavex.animalsound.freering.data.local.db.LocalDataSource;
import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingtoneRepositoryFactory implements Factory<RingtoneRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalDataSource> localStoreProvider;

  private final Provider<AccessTokenSource> accessTokenProvider;

  private final Provider<ApiService> remoteSourceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; none is called until get.
   */
  public RingtoneRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<LocalDataSource> localStoreProvider,
      Provider<AccessTokenSource> accessTokenProvider,
      Provider<ApiService> remoteSourceProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.localStoreProvider = localStoreProvider;
    this.accessTokenProvider = accessTokenProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RingtoneRepository get() {
    // Calls each provider once, in the constructor's parameter order, and builds a new repository
    // from the values.
    return newInstance(
        contextProvider.get(),
        localStoreProvider.get(),
        accessTokenProvider.get(),
        remoteSourceProvider.get(),
        gsonProvider.get());
  }

  /**
   * Static entry point for generated component code; equivalent to calling the constructor.
   */
  public static RingtoneRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<LocalDataSource> localStoreProvider,
      Provider<AccessTokenSource> accessTokenProvider,
      Provider<ApiService> remoteSourceProvider,
      Provider<Gson> gsonProvider) {
    return new RingtoneRepositoryFactory(
        contextProvider, localStoreProvider, accessTokenProvider, remoteSourceProvider, gsonProvider);
  }

  /**
   * Direct construction path, usable without providers when the values are already in hand.
   */
  public static RingtoneRepository newInstance(
      Context context,
      LocalDataSource localStore,
      AccessTokenSource accessToken,
      ApiService remoteSource,
      Gson gson) {
    return new RingtoneRepository(context, localStore, accessToken, remoteSource, gson);
  }
}
