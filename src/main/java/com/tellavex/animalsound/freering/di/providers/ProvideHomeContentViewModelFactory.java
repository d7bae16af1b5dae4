package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.main.homecontent.FavoriteViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import e.a.b_2;
import e.a.d_2;

/**
 * Abstract; only the static provideInstance is usable. The view model is kept in the fragment's
 * store, so repeated calls for one fragment return it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideHomeContentViewModelFactory implements b_2<FavoriteViewModel> {
  public static FavoriteViewModel provideInstance(ScreenViewModelProvider module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    FavoriteViewModel viewModel = module.homeContentViewModel(appRepos, schedulerProvider);
    d_2.c(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
