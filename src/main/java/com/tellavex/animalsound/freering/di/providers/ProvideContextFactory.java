/*
 * Dagger factory that supplies the Application as a plain Context. get() reads the Application
 * from its provider on every call and the module returns that object unchanged, so the context
 * handed out has the application's lifetime rather than any screen's.
 */
package com.tellavex.animalsound.freering.di.providers;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ProvideContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The provider is read on each call rather than cached in this factory.
    return provideInstance(module, applicationProvider.get());
  }

  public static ProvideContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ProvideContextFactory(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, Application application) {
    Context context = module.provideContext(application);
    // A null result stops injection with a NullPointerException.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
