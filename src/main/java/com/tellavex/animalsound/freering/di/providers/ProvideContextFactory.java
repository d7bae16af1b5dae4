package com.tellavex.animalsound.freering.di.providers;

import android.app.Application;
import android.content.Context;

import e.a.b_2;
import e.a.d_2;

import g.a.a_2;

/**
 * The Context handed out is always the Application itself, so it lives as long as the process and
 * is never an activity.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideContextFactory implements b_2<Context> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public ProvideContextFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider.get());
  }

  public static ProvideContextFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new ProvideContextFactory(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, Application application) {
    Context context = module.provideContext(application);
    d_2.c(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
