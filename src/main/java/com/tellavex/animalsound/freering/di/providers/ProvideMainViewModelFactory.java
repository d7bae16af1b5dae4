package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.main.MainPresenter;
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
public abstract class ProvideMainViewModelFactory implements b_2<MainPresenter> {
  public static MainPresenter provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    MainPresenter presenter = module.mainViewModel(appRepos, schedulerProvider);
    d_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
