package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.repository.RingtoneRepository;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * Binds RingtoneRepository to RingtoneDataSource. The module returns its argument unchanged, so
 * both types refer to the same repository object.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideAppFactory implements b_2<RingtoneDataSource> {
  private final AppModule module;

  private final a_2<RingtoneRepository> appProvider;

  public ProvideAppFactory(AppModule module, a_2<RingtoneRepository> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public RingtoneDataSource get() {
    return provideInstance(module, appProvider.get());
  }

  public static ProvideAppFactory create(AppModule module,
      a_2<RingtoneRepository> appProvider) {
    return new ProvideAppFactory(module, appProvider);
  }

  // No copy is made, so state held in the repository is shared by every user of either type.
  public static RingtoneDataSource provideInstance(AppModule module, RingtoneRepository app) {
    RingtoneDataSource dataSource = module.bindApp(app);
    d_2.c(dataSource, "Cannot return null from a non-@Nullable @Provides method");
    return dataSource;
  }
}
