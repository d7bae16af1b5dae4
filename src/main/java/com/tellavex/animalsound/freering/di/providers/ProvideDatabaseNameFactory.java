package com.tellavex.animalsound.freering.di.providers;

import e.a.b_2;
import e.a.d_2;

/**
 * Always yields "animalsound.db". Changing it in AppModule points Room at a different file, and
 * the old data stays behind.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideDatabaseNameFactory implements b_2<String> {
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
    d_2.c(databaseName, "Cannot return null from a non-@Nullable @Provides method");
    return databaseName;
  }
}
