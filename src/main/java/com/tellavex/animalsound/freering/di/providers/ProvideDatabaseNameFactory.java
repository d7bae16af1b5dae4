/*
 * Dagger factory for the database file name; each get() asks the module, which returns the same
 * fixed literal every time.
 */
package com.tellavex.animalsound.freering.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideDatabaseNameFactory implements Factory<String> {
  private final AppModule module;

  public ProvideDatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static ProvideDatabaseNameFactory create(AppModule module) {
    return new ProvideDatabaseNameFactory(module);
  }

  public static String provideInstance(AppModule module) {
    String databaseName = module.provideDatabaseName();
    // A null name would stop injection here with a NullPointerException.
    Preconditions.checkNotNull(databaseName, "Cannot return null from a non-@Nullable @Provides method");
    return databaseName;
  }
}
