/*
 * Static helper that asks the activity-bound ViewModelFactories for the fake-screen presenter,
 * forwarding the data source and scheduler provider unchanged.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideFakeScreenViewModelFactory implements Factory<FakeScreenPresenter> {
  public static FakeScreenPresenter provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    FakeScreenPresenter presenter = module.fakeScreenViewModel(appRepos, schedulerProvider);
    // A null presenter stops injection here with a NullPointerException.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
