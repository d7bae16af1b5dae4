/*
 * Dagger factory that builds a RoomLocalDataSource from an AppDatabase provider.
 */
package com.tellavex.animalsound.freering.data.local.db;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomLocalDataSource_Factory implements Factory<RoomLocalDataSource> {
  private final Provider<AppDatabase> databaseProvider;

  public RoomLocalDataSource_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomLocalDataSource get() {
    // Builds a new RoomLocalDataSource on every call, from whatever database the provider returns.
    return newInstance(databaseProvider.get());
  }

  public static RoomLocalDataSource_Factory create(Provider<AppDatabase> databaseProvider) {
    return new RoomLocalDataSource_Factory(databaseProvider);
  }

  public static RoomLocalDataSource newInstance(AppDatabase database) {
    return new RoomLocalDataSource(database);
  }
}
