/*
 * Static helper that asks the activity-bound ViewModelFactories for the search presenter,
 * forwarding both inputs unchanged.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.search.SearchPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideSearchViewModelFactory implements Factory<SearchPresenter> {
  public static SearchPresenter provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    SearchPresenter presenter = module.searchViewModel(appRepos, schedulerProvider);
    // A null presenter stops injection here with a NullPointerException.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
