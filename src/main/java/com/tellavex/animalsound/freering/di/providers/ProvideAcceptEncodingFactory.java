/*
 * Dagger factory for the accept-encoding string: get() and the static provideInstance both call
 * the module method, which returns a fixed literal.
 */
package com.tellavex.animalsound.freering.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideAcceptEncodingFactory implements Factory<String> {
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
    // A null from the module stops injection here with a NullPointerException carrying this
    // message.
    Preconditions.checkNotNull(acceptEncoding, "Cannot return null from a non-@Nullable @Provides method");
    return acceptEncoding;
  }
}
