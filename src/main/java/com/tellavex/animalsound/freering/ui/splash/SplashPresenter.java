/*
 * Loads the starting data in a fixed order. It starts the remote config task, fetches the
 * catalogue (falling back to offline data on error), reads the favourite ids, builds the
 * collections and tells the view to open the main screen. Both error paths still reach openMain,
 * so a failed fetch or read does not hold the splash.
 */
package com.tellavex.animalsound.freering.ui.splash;

import android.content.Context;

import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.task.core.TaskBuilder;
import com.tellavex.animalsound.freering.task.core.TaskType;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Start of the app. The remote config chain runs on by itself; the screen waits for the catalogue
 * and the favourite ids, then opens the main screen.
 */
public class SplashPresenter extends BaseViewModel<SplashActivity> {

    public SplashPresenter(RingtoneDataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /**
     * The origin storage is fetched by BaseActivity.onCreate, and again once the remote config
     * has been applied.
     */
    public void loadData(Context context) {
        // The task is built and run here, but nothing waits on it; the catalogue fetch below
        // starts as soon as run returns.
        new TaskBuilder(TaskType.LOAD_REMOTE_CONFIG)
                .addArg(getRingtoneDataSource())
                .addArg(getSchedulerProvider())
                .build()
                .run();

        // The fetched catalogue is also written to the cache file; without it the bundled
        // data.json is used.
        getDisposables().add(getRingtoneDataSource().fetchAnimals()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(animalData -> {
                    // The catalogue must be in AnimalCache before loadFavorites, because
                    // addAllCollections works on it.
                    AnimalCache.getInstance().loadData(animalData, true);
                    loadFavorites(context);
                }, throwable -> {
                    Logger.warn(throwable, "Error fetch animals");
                    AnimalCache.getInstance().loadOfflineData();
                    loadFavorites(context);
                }));
    }

    /**
     * Adds the All and Favorite collections, marking the stored favourites in the catalogue.
     */
    private void loadFavorites(Context context) {
        getDisposables().add(getRingtoneDataSource().getFavoriteIds()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(favoriteIds -> onFavoritesLoaded(context, favoriteIds),
                        throwable -> onFavoritesLoaded(context, new ArrayList<>())));
    }

    private void onFavoritesLoaded(Context context, List<String> favoriteIds) {
        AnimalCache.getInstance().addAllCollections(context, favoriteIds);
        // Runs on the main thread through observeOn, so the view can start an activity here.
        getView().openMain();
    }
}
