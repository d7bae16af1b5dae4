/*
 * Static helper that asks the activity-bound ViewModelFactories for the policy view model,
 * forwarding both inputs unchanged.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.policy.PolicyViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvidePolicyViewModelFactory implements Factory<PolicyViewModel> {
  public static PolicyViewModel provideInstance(ViewModelFactories module,
      RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
    PolicyViewModel viewModel = module.policyViewModel(appRepos, schedulerProvider);
    // A null view model stops injection here with a NullPointerException.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
