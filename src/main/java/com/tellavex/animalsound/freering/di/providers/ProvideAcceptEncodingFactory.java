package com.tellavex.animalsound.freering.di.providers;

import e.a.b_2;
import e.a.d_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideAcceptEncodingFactory implements b_2<String> {
  private final AppModule module;

  public ProvideAcceptEncodingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static ProvideAcceptEncodingFactory create(AppModule module) {
    return new ProvideAcceptEncodingFactory(module);
  }

  public static String provideInstance(AppModule module) {
    String acceptEncoding = module.provideAcceptEncoding();
    d_2.c(acceptEncoding, "Cannot return null from a non-@Nullable @Provides method");
    return acceptEncoding;
  }
}
