package com.tellavex.animalsound.freering.di.providers;

import e.a.b_2;
import e.a.d_2;

/**
 * Always yields "animalRing_pref". This factory adds no caching, so every get() returns that same
 * literal from the module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvidePreferenceNameFactory implements b_2<String> {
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
    d_2.c(preferenceName, "Cannot return null from a non-@Nullable @Provides method");
    return preferenceName;
  }
}
