/*
 * Static helper that asks a fragment-bound ScreenViewModelProvider for the detail presenter,
 * passing the data source and scheduler provider through unchanged.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.detail.DetailPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideDetailViewModelFactory implements Factory<DetailPresenter> {
  public static DetailPresenter provideInstance(ScreenViewModelProvider module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    DetailPresenter presenter = module.detailViewModel(appRepos, schedulerProvider);
    // A null presenter is rejected with a NullPointerException carrying this message.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
