/*
 * Static helper that asks the module for a scheduler provider; the module constructs a new
 * AppSchedulerProvider each time it is called.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideBindingFactory implements Factory<SchedulerProvider> {
  public static SchedulerProvider provideInstance(AppModule module) {
    SchedulerProvider schedulerProvider = module.provideAppHelper();
    // A null result is rejected with a NullPointerException carrying this message.
    Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable @Provides method");
    return schedulerProvider;
  }
}
