/*
 * Attaches a presenter or view model to each of five activities. Every public inject method hands
 * off to a private injectX helper. That helper calls the matching private factory method and
 * passes the result, with the activity, to ActivityViewModelBinder.bindViewModel. Each factory
 * method builds its object from the ViewModelFactories held here plus the ringtone data source and
 * scheduler provider taken from the AppComponent on that call. Both dependencies come in through
 * the nested Builder, which must receive each one before build succeeds.
 */
package com.tellavex.animalsound.freering.di.component;

import com.tellavex.animalsound.freering.base.ActivityViewModelBinder;
import com.tellavex.animalsound.freering.di.providers.ProvideFakeScreenViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideMainViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ProvidePolicyViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideSearchViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideSplashViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ViewModelFactories;
import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenActivity;
import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenPresenter;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.main.MainPresenter;
import com.tellavex.animalsound.freering.ui.policy.PolicyScreenActivity;
import com.tellavex.animalsound.freering.ui.policy.PolicyViewModel;
import com.tellavex.animalsound.freering.ui.search.SearchActivity;
import com.tellavex.animalsound.freering.ui.search.SearchPresenter;
import com.tellavex.animalsound.freering.ui.splash.SplashActivity;
import com.tellavex.animalsound.freering.ui.splash.SplashPresenter;

import dagger.internal.Preconditions;

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Shared by all five factory methods as their first argument; set once by the Builder and never
   * null, because the Builder rejects null.
   */
  private final ViewModelFactories viewModelFactories;

  /**
   * Queried for the ringtone data source and scheduler provider on every factory call, not once at
   * construction.
   */
  private final AppComponent appComponent;

  /**
   * Private so that construction goes through Builder.build, which has already checked that both
   * arguments were set.
   */
  private ActivityComponentImpl(
      ViewModelFactories viewModelFactories, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.viewModelFactories = viewModelFactories;
  }

  /**
   * Looks up both app-level services at call time; if either getter returns null, checkNotNull
   * throws a NullPointerException carrying the given message before the factory runs.
   */
  private FakeScreenPresenter fakeScreenPresenter() {
    return ProvideFakeScreenViewModelFactory.provideInstance(
        viewModelFactories,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same lookup-and-check sequence as fakeScreenPresenter, fed to the main screen factory.
   */
  private MainPresenter mainPresenter() {
    return ProvideMainViewModelFactory.provideInstance(
        viewModelFactories,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike its siblings this yields a PolicyViewModel rather than a presenter, built from the same
   * three inputs.
   */
  private PolicyViewModel policyViewModel() {
    return ProvidePolicyViewModelFactory.provideInstance(
        viewModelFactories,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same three inputs and null checks, passed to the search factory.
   */
  private SearchPresenter searchPresenter() {
    return ProvideSearchViewModelFactory.provideInstance(
        viewModelFactories,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private SplashPresenter splashPresenter() {
    return ProvideSplashViewModelFactory.provideInstance(
        viewModelFactories,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the presenter first, then binds it; returns the same activity it was given, though the
   * public caller ignores that value.
   */
  private FakeScreenActivity injectFakeScreenActivity(FakeScreenActivity instance) {
    ActivityViewModelBinder.bindViewModel(instance, fakeScreenPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    ActivityViewModelBinder.bindViewModel(instance, mainPresenter());
    return instance;
  }

  private PolicyScreenActivity injectPolicyScreenActivity(PolicyScreenActivity instance) {
    ActivityViewModelBinder.bindViewModel(instance, policyViewModel());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    ActivityViewModelBinder.bindViewModel(instance, searchPresenter());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    ActivityViewModelBinder.bindViewModel(instance, splashPresenter());
    return instance;
  }

  /**
   * Each call makes a new factory request, so injecting the same activity twice binds whatever the
   * factory returns the second time.
   */
  @Override
  public void injectSplash(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void injectFakeScreen(FakeScreenActivity fakeScreenActivity) {
    injectFakeScreenActivity(fakeScreenActivity);
  }

  @Override
  public void injectMain(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void injectSearch(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void injectPolicyScreen(PolicyScreenActivity policyScreenActivity) {
    injectPolicyScreenActivity(policyScreenActivity);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ViewModelFactories viewModelFactories;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects null here with a NullPointerException, so the failure points at the setter call
     * rather than at build.
     */
    public Builder viewModelFactories(ViewModelFactories viewModelFactories) {
      this.viewModelFactories = Preconditions.checkNotNull(viewModelFactories);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters must have run; checkBuilderRequirement fails for whichever dependency is still
     * null, checking ViewModelFactories first.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(viewModelFactories, ViewModelFactories.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityComponentImpl(viewModelFactories, appComponent);
    }
  }
}
