/*
 * Builds the favorites view model and the detail presenter. Each method wraps a constructor lambda
 * over the data source and scheduler provider in a ViewModelFactory, then asks a ViewModelProvider
 * bound to the fragment for the class, so the fragment's ViewModelStore decides whether a new
 * object is made or a stored one is returned.
 */
package com.tellavex.animalsound.freering.di.providers;

import androidx.lifecycle.ViewModelProvider;

import com.tellavex.animalsound.freering.ViewModelFactory;
import com.tellavex.animalsound.freering.base.BaseFragment;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.ui.detail.DetailPresenter;
import com.tellavex.animalsound.freering.ui.main.homecontent.FavoriteViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

/**
 * Creates view models scoped to the held fragment, which is the ViewModelStoreOwner.
 */
public class ScreenViewModelProvider {

    private BaseFragment<?, ?> fragment;

    public ScreenViewModelProvider(BaseFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    FavoriteViewModel homeContentViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<FavoriteViewModel> vmFactory = new ViewModelFactory<>(FavoriteViewModel.class, () -> new FavoriteViewModel(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(fragment, vmFactory);
        // The factory is consulted only when the fragment's store has no FavoriteViewModel yet;
        // later calls return the stored one, and the arguments passed on those calls are not
        // applied.
        return provider.get(FavoriteViewModel.class);
    }
    DetailPresenter detailViewModel(RingtoneDataSource appRepos, SchedulerProvider schedulerProvider) {
        ViewModelFactory<DetailPresenter> vmFactory = new ViewModelFactory<>(DetailPresenter.class, () -> new DetailPresenter(appRepos, schedulerProvider));
        ViewModelProvider provider = new ViewModelProvider(fragment, vmFactory);
        // The same reuse rule applies: a DetailPresenter already in the store is returned and the
        // new arguments go unused.
        return provider.get(DetailPresenter.class);
    }
}
