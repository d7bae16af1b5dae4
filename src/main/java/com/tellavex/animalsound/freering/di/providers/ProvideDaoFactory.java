/*
 * Dagger factory that exposes the Room-backed data source as a LocalDataSource. get() obtains a
 * RoomLocalDataSource from its provider on every call and the module returns that same object
 * typed as the interface, so consumers see only LocalDataSource.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.data.local.db.LocalDataSource;
import com.tellavex.animalsound.freering.data.local.db.RoomLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideDaoFactory implements Factory<LocalDataSource> {
  private final AppModule module;

  private final Provider<RoomLocalDataSource> appProvider;

  public ProvideDaoFactory(AppModule module, Provider<RoomLocalDataSource> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocalDataSource get() {
    // The provider is consulted on each call, so this factory keeps no instance of its own.
    return provideInstance(module, appProvider.get());
  }

  public static ProvideDaoFactory create(AppModule module,
      Provider<RoomLocalDataSource> appProvider) {
    return new ProvideDaoFactory(module, appProvider);
  }

  public static LocalDataSource provideInstance(AppModule module, RoomLocalDataSource app) {
    LocalDataSource dataSource = module.provideDao(app);
    // A null result is rejected with a NullPointerException.
    Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
    return dataSource;
  }
}
