package com.tellavex.animalsound.freering.di.providers;

import android.content.Context;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * Nothing is cached here: each get() rebuilds the user agent string from the current context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideUserAgentFactory implements b_2<String> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  public ProvideUserAgentFactory(AppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider.get());
  }

  public static ProvideUserAgentFactory create(AppModule module,
      a_2<Context> contextProvider) {
    return new ProvideUserAgentFactory(module, contextProvider);
  }

  // The context must not be null, because provideUserAgent calls getPackageName on it.
  public static String provideInstance(AppModule module, Context context) {
    String userAgent = module.provideUserAgent(context);
    d_2.c(userAgent, "Cannot return null from a non-@Nullable @Provides method");
    return userAgent;
  }
}
