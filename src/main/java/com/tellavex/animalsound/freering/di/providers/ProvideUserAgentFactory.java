/*
 * Dagger factory for the user-agent string. get() reads a context from its provider on every call
 * and the module builds the string from that context's package name plus the http.agent system
 * property.
 */
package com.tellavex.animalsound.freering.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideUserAgentFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ProvideUserAgentFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The string is rebuilt on each call rather than cached here.
    return provideInstance(module, contextProvider.get());
  }

  public static ProvideUserAgentFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideUserAgentFactory(module, contextProvider);
  }

  public static String provideInstance(AppModule module, Context context) {
    String userAgent = module.provideUserAgent(context);
    // A null string is rejected with a NullPointerException.
    Preconditions.checkNotNull(userAgent, "Cannot return null from a non-@Nullable @Provides method");
    return userAgent;
  }
}
