package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.policy.PolicyViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import e.a.b_2;
import e.a.d_2;

/**
 * Abstract; only the static provideInstance is usable. The view model is kept per activity, so
 * repeated calls for one activity return it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvidePolicyViewModelFactory implements b_2<PolicyViewModel> {
  public static PolicyViewModel provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    PolicyViewModel viewModel = module.policyViewModel(appRepos, schedulerProvider);
    d_2.c(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
