/*
 * Dagger factory for the Room database. get() fetches the database name and the context from
 * providers on each call and hands them to the module. Because the module method runs Room's
 * builder every time, each get() produces a separate database object.
 */
package com.tellavex.animalsound.freering.di.providers;

import android.content.Context;

import com.tellavex.animalsound.freering.data.local.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<String> nameProvider;

  private final Provider<Context> contextProvider;

  public ProvideAppDatabaseFactory(AppModule module, Provider<String> nameProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The name provider is asked before the context provider, matching the order of the module
    // method's parameters.
    return provideInstance(module, nameProvider.get(), contextProvider.get());
  }

  public static ProvideAppDatabaseFactory create(AppModule module, Provider<String> nameProvider,
      Provider<Context> contextProvider) {
    return new ProvideAppDatabaseFactory(module, nameProvider, contextProvider);
  }

  public static AppDatabase provideInstance(AppModule module, String name, Context context) {
    AppDatabase database = module.provideAppDatabase(name, context);
    // A null database stops injection here with a NullPointerException carrying this message.
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
