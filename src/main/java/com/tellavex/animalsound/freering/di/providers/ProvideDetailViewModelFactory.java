package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.detail.DetailPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import e.a.b_2;
import e.a.d_2;

/**
 * Abstract; only the static provideInstance is usable. The presenter is kept in the fragment's
 * store, so repeated calls for one fragment share it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideDetailViewModelFactory implements b_2<DetailPresenter> {
  public static DetailPresenter provideInstance(ScreenViewModelProvider module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    DetailPresenter presenter = module.detailViewModel(appRepos, schedulerProvider);
    d_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
