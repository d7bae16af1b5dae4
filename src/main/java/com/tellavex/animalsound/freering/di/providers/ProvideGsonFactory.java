package com.tellavex.animalsound.freering.di.providers;

import c.c.d.f_2;

import e.a.b_2;
import e.a.d_2;

/**
 * Each get() runs the module's builder steps again and returns a new object; nothing is cached
 * here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideGsonFactory implements b_2<f_2> {
  private final AppModule module;

  public ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public f_2 get() {
    return provideInstance(module);
  }

  public static ProvideGsonFactory create(AppModule module) {
    return new ProvideGsonFactory(module);
  }

  public static f_2 provideInstance(AppModule module) {
    f_2 gson = module.provideGson();
    d_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
