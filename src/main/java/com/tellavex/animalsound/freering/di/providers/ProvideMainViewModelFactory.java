/*
 * Static helper that asks the activity-bound ViewModelFactories for the main presenter, forwarding
 * both inputs unchanged.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.main.MainPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideMainViewModelFactory implements Factory<MainPresenter> {
  public static MainPresenter provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    MainPresenter presenter = module.mainViewModel(appRepos, schedulerProvider);
    // A null presenter stops injection here with a NullPointerException.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
