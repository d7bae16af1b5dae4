/*
 * Reactive contract for local storage of search history, ringtones and animals: reads return
 * Single or Maybe, and writes return Completable or Single results.
 */
package com.tellavex.animalsound.freering.data.local.db;

import com.tellavex.animalsound.freering.data.model.SearchLog;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Main entry point for accessing local database sources.
 */
public interface LocalDataSource {
    Single<List<SearchLog>> getSearchLogs();

    Single<Ringtone> getRingtone(String ringId);

    Completable addSearchLog(String keyword);

    Single<Long> saveRingtone(Ringtone ringtone);

    Completable deleteSearchLog(String keyword);

    /**
     * A Maybe may complete without emitting a list.
     */
    Maybe<List<String>> getFavoriteIds();

    Single<Long> saveAnimal(AnimalRingInfo animal);

    Single<Boolean> deleteRingtone(Ringtone ringtone);
}
