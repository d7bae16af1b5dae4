package com.tellavex.animalsound.freering.di.providers;

import android.content.Context;

import com.tellavex.animalsound.freering.data.local.db.AppDatabase;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * Each get() runs Room's builder again and gives a new database object, so any sharing of one
 * instance must come from whatever wraps this factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideAppDatabaseFactory implements b_2<AppDatabase> {
  private final AppModule module;

  private final a_2<String> nameProvider;

  private final a_2<Context> contextProvider;

  public ProvideAppDatabaseFactory(AppModule module, a_2<String> nameProvider,
      a_2<Context> contextProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, nameProvider.get(), contextProvider.get());
  }

  public static ProvideAppDatabaseFactory create(AppModule module, a_2<String> nameProvider,
      a_2<Context> contextProvider) {
    return new ProvideAppDatabaseFactory(module, nameProvider, contextProvider);
  }

  // Calls must use the same name to reach the same database file.
  public static AppDatabase provideInstance(AppModule module, String name, Context context) {
    AppDatabase database = module.provideAppDatabase(name, context);
    d_2.c(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
