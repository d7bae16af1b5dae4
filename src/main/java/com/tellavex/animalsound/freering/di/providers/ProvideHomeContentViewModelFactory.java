/*
 * Static helper that asks a fragment-bound ScreenViewModelProvider for the favorites view model,
 * forwarding the data source and scheduler provider unchanged.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.main.homecontent.FavoriteViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideHomeContentViewModelFactory implements Factory<FavoriteViewModel> {
  public static FavoriteViewModel provideInstance(ScreenViewModelProvider module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    FavoriteViewModel viewModel = module.homeContentViewModel(appRepos, schedulerProvider);
    // A null view model is rejected with a NullPointerException carrying this message.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
