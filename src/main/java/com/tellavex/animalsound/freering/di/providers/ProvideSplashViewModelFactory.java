package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.splash.SplashPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import e.a.b_2;
import e.a.d_2;

/**
 * Abstract; only the static provideInstance is usable. The presenter is kept per activity, so
 * repeated calls for one activity return it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideSplashViewModelFactory implements b_2<SplashPresenter> {
  public static SplashPresenter provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    SplashPresenter presenter = module.splashViewModel(appRepos, schedulerProvider);
    d_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
