package com.tellavex.animalsound.freering.data.local.db;

import e.a.b_2;

import g.a.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomLocalDataSource_Factory implements b_2<RoomLocalDataSource> {
  private final a_2<AppDatabase> databaseProvider;

  public RoomLocalDataSource_Factory(a_2<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomLocalDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static RoomLocalDataSource_Factory create(a_2<AppDatabase> databaseProvider) {
    return new RoomLocalDataSource_Factory(databaseProvider);
  }

  public static RoomLocalDataSource newInstance(AppDatabase database) {
    return new RoomLocalDataSource(database);
  }
}
