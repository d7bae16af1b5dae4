/*
 * Dagger factory for the preferences file name; each get() asks the module, which returns the same
 * fixed literal every time.
 */
package com.tellavex.animalsound.freering.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvidePreferenceNameFactory implements Factory<String> {
  private final AppModule module;

  public ProvidePreferenceNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static ProvidePreferenceNameFactory create(AppModule module) {
    return new ProvidePreferenceNameFactory(module);
  }

  public static String provideInstance(AppModule module) {
    String preferenceName = module.providePreferenceName();
    // A null name would stop injection here with a NullPointerException.
    Preconditions.checkNotNull(preferenceName, "Cannot return null from a non-@Nullable @Provides method");
    return preferenceName;
  }
}
