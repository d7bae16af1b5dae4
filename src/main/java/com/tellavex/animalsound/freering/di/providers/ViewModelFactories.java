/*
 * Creates the activity-bound presenters and view models for the main, splash, search, policy and
 * fake-screen screens. Every method follows one pattern: wrap a constructor lambda over the data
 * source and scheduler provider in a ViewModelFactory, bind a ViewModelProvider to the held
 * activity, and request the class. The activity's ViewModelStore keys entries by class, so each
 * type exists at most once per store and is kept across configuration changes while that store
 * lives.
 */
package com.tellavex.animalsound.freering.di.providers;

import androidx.lifecycle.ViewModelProvider;

import com.tellavex.animalsound.freering.ViewModelFactory;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenPresenter;
import com.tellavex.animalsound.freering.ui.main.MainPresenter;
import com.tellavex.animalsound.freering.ui.policy.PolicyViewModel;
import com.tellavex.animalsound.freering.ui.search.SearchPresenter;
import com.tellavex.animalsound.freering.ui.splash.SplashPresenter;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

public class ViewModelFactories {

    /**
     * Acts as the ViewModelStoreOwner for every provider built here, so each result lives as long
     * as this activity's store.
     */
    private BaseActivity<?, ?> activity;

    public ViewModelFactories(BaseActivity<?, ?> activity) {
        this.activity = activity;
    }

    MainPresenter mainViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<MainPresenter> vmFactory = new ViewModelFactory<>(MainPresenter.class, () -> new MainPresenter(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(activity, vmFactory);
        // On the first request the factory supplies a new MainPresenter; later requests on the
        // same activity return that instance even if different arguments are passed.
        return provider.get(MainPresenter.class);
    }
    SplashPresenter splashViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<SplashPresenter> vmFactory = new ViewModelFactory<>(SplashPresenter.class, () -> new SplashPresenter(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(activity, vmFactory);
        // A SplashPresenter already in the activity's store is returned as is; the lambda's
        // arguments matter only on first creation.
        return provider.get(SplashPresenter.class);
    }
    SearchPresenter searchViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<SearchPresenter> vmFactory = new ViewModelFactory<>(SearchPresenter.class, () -> new SearchPresenter(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(activity, vmFactory);
        // Reuses any SearchPresenter in the store, so the arguments here apply only when none
        // exists yet.
        return provider.get(SearchPresenter.class);
    }

    PolicyViewModel policyViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<PolicyViewModel> vmFactory = new ViewModelFactory<>(PolicyViewModel.class, () -> new PolicyViewModel(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(activity, vmFactory);
        // The policy view model is likewise created once per activity store and returned from the
        // store afterwards.
        return provider.get(PolicyViewModel.class);
    }

    FakeScreenPresenter fakeScreenViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<FakeScreenPresenter> vmFactory = new ViewModelFactory<>(FakeScreenPresenter.class, () -> new FakeScreenPresenter(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(activity, vmFactory);
        // The fake-screen presenter follows the same once-per-store rule as the other methods.
        return provider.get(FakeScreenPresenter.class);
    }

}
