/*
 * Dagger factory that exposes the ringtone repository as a RingtoneDataSource. get() obtains a
 * repository from its provider on every call and passes it through the module, which returns that
 * same object under the interface type.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.repository.RingtoneRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideAppFactory implements Factory<RingtoneDataSource> {
  private final AppModule module;

  private final Provider<RingtoneRepository> appProvider;

  public ProvideAppFactory(AppModule module, Provider<RingtoneRepository> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public RingtoneDataSource get() {
    // Whatever instance the provider yields for this call is returned, so sharing depends on that
    // provider.
    return provideInstance(module, appProvider.get());
  }

  public static ProvideAppFactory create(AppModule module,
      Provider<RingtoneRepository> appProvider) {
    return new ProvideAppFactory(module, appProvider);
  }

  public static RingtoneDataSource provideInstance(AppModule module, RingtoneRepository app) {
    RingtoneDataSource dataSource = module.bindApp(app);
    // A null result is rejected with a NullPointerException.
    Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
    return dataSource;
  }
}
