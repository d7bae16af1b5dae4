package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import e.a.b_2;
import e.a.d_2;

/**
 * Abstract, so only the static provideInstance can be called without a subclass; each call builds
 * a new AppSchedulerProvider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ProvideBindingFactory implements b_2<SchedulerProvider> {
  public static SchedulerProvider provideInstance(AppModule module) {
    SchedulerProvider schedulerProvider = module.provideAppHelper();
    d_2.c(schedulerProvider, "Cannot return null from a non-@Nullable @Provides method");
    return schedulerProvider;
  }
}
