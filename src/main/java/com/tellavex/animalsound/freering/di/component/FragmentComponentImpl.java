/*
 * Attaches a view model to each of two fragments, mirroring the activity component. Each inject
 * call builds the object through a factory. The factory takes the ScreenViewModelProvider plus the
 * ringtone data source and scheduler provider fetched from the AppComponent at that moment. The
 * fragment and the built object then go to FragmentViewModelBinder.bindViewModel. The Builder must
 * receive both dependencies before build.
 */
package com.tellavex.animalsound.freering.di.component;

import com.tellavex.animalsound.freering.base.FragmentViewModelBinder;
import com.tellavex.animalsound.freering.di.providers.ProvideDetailViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ProvideHomeContentViewModelFactory;
import com.tellavex.animalsound.freering.di.providers.ScreenViewModelProvider;
import com.tellavex.animalsound.freering.ui.detail.DetailFragment;
import com.tellavex.animalsound.freering.ui.detail.DetailPresenter;
import com.tellavex.animalsound.freering.ui.main.homecontent.FavoriteViewModel;
import com.tellavex.animalsound.freering.ui.main.homecontent.ListAnimalSoundFragment;

import dagger.internal.Preconditions;

public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * First argument to both factories; set once through the Builder, which rejects null.
   */
  private final ScreenViewModelProvider screenViewModelProvider;

  private final AppComponent appComponent;

  private FragmentComponentImpl(
      ScreenViewModelProvider screenViewModelProvider, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.screenViewModelProvider = screenViewModelProvider;
  }

  /**
   * Fetches both services at call time; a null from either getter throws a NullPointerException
   * with the given message before the detail factory runs.
   */
  private DetailPresenter detailPresenter() {
    return ProvideDetailViewModelFactory.provideInstance(
        screenViewModelProvider,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Despite its name this returns a FavoriteViewModel, which the list fragment receives.
   */
  private FavoriteViewModel listPresenter() {
    return ProvideHomeContentViewModelFactory.provideInstance(
        screenViewModelProvider,
        Preconditions.checkNotNull(
            appComponent.getRingtoneDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns the fragment it was given; the public injectDetail discards that return value.
   */
  private DetailFragment injectDetailFragment(DetailFragment instance) {
    FragmentViewModelBinder.bindViewModel(instance, detailPresenter());
    return instance;
  }

  private ListAnimalSoundFragment injectListAnimalSoundFragment(ListAnimalSoundFragment instance) {
    FragmentViewModelBinder.bindViewModel(instance, listPresenter());
    return instance;
  }

  @Override
  public void injectDetail(DetailFragment detailFragment) {
    injectDetailFragment(detailFragment);
  }

  @Override
  public void injectListAnimalSound(ListAnimalSoundFragment listAnimalSoundFragment) {
    injectListAnimalSoundFragment(listAnimalSoundFragment);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ScreenViewModelProvider screenViewModelProvider;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Null is rejected here, so build only has to check for setters that were never called.
     */
    public Builder screenViewModelProvider(ScreenViewModelProvider screenViewModelProvider) {
      this.screenViewModelProvider = Preconditions.checkNotNull(screenViewModelProvider);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails for the first dependency still unset, checking ScreenViewModelProvider before
     * AppComponent.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(
          screenViewModelProvider, ScreenViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FragmentComponentImpl(screenViewModelProvider, appComponent);
    }
  }
}
