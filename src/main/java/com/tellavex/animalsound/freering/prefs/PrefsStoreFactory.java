/*
 * Dagger factory that builds a new PrefsStore from the injected context and file name on every
 * get. Each result is therefore a separate object and never the static instance held by
 * PrefsStore.
 */
package com.tellavex.animalsound.freering.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsStoreFactory implements Factory<PrefsStore> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public PrefsStoreFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public PrefsStore get() {
    return newInstance(contextProvider.get(), nameProvider.get());
  }

  public static PrefsStoreFactory create(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    return new PrefsStoreFactory(contextProvider, nameProvider);
  }

  /**
   * Static, so generated component code can build a store without a factory object.
   */
  public static PrefsStore newInstance(Context context, String name) {
    return new PrefsStore(context, name);
  }
}
