/*
 * Implements LocalDataSource over AppDatabase, mostly by passing DAO calls through. Writes are
 * wrapped in Single.fromCallable so they run when subscribed. The save methods are the exception:
 * they run the insert at call time and fall back to an update when it returns -1.
 */
package com.tellavex.animalsound.freering.data.local.db;

import com.tellavex.animalsound.freering.data.model.SearchLog;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public class RoomLocalDataSource implements LocalDataSource {
    private final AppDatabase database;

    public RoomLocalDataSource(AppDatabase database) {
        this.database = database;
    }

    private Boolean deleteRingtoneSync(Ringtone ringtone) throws Exception {
        database.ringtoneDao().delete(ringtone);
        return true;
    }

    private Long insertAnimalSync(AnimalRingInfo animal) throws Exception {
        return database.animalDao().insert(animal);
    }

    private Long insertRingtoneSync(Ringtone ringtone) throws Exception {
        return database.ringtoneDao().insert(ringtone);
    }

    private Long updateAnimalSync(AnimalRingInfo animal) throws Exception {
        // The changed-row count is widened to Long, so this Single yields a count, not a row id.
        return (long) database.animalDao().update(animal);
    }

    private Long updateRingtoneSync(Ringtone ringtone) throws Exception {
        return (long) database.ringtoneDao().update(ringtone);
    }

    @Override
    public Single<List<SearchLog>> getSearchLogs() {
        return database.searchLogDao().getRecentLogs();
    }

    @Override
    public Single<Ringtone> getRingtone(String ringId) {
        return database.ringtoneDao().findById(ringId);
    }

    public Single<Long> insertAnimal(AnimalRingInfo animal) {
        // Deferred: the insert runs on whichever thread subscribes.
        return Single.fromCallable(() -> insertAnimalSync(animal));
    }

    public Single<Long> insertRingtone(Ringtone ringtone) {
        return Single.fromCallable(() -> insertRingtoneSync(ringtone));
    }

    @Override
    public Completable addSearchLog(String keyword) {
        SearchLog log = new SearchLog();
        log.setKeyword(keyword);
        // The timestamp is taken when this method is called, not when the Completable is
        // subscribed.
        log.setTimestamp(System.currentTimeMillis());
        // Old entries are trimmed at call time, before the insert for the new keyword is built.
        database.searchLogDao().trimOldLogs();
        return database.searchLogDao().insert(log);
    }

    @Override
    public Single<Long> saveRingtone(Ringtone ringtone) {
        // Runs the insert right away; a result of -1 falls back to an update.
        Long inserted = insertRingtone(ringtone).blockingGet();
        // blockingGet runs the insert on the calling thread and rethrows any error. A result of -1
        // returns the update Single, whose value is a row count such as 1, not a row id.
        if (inserted.longValue() == -1L) {
            return updateRingtone(ringtone);
        }
        return Single.just(inserted);
    }

    @Override
    public Completable deleteSearchLog(String keyword) {
        // Only the keyword is set; it is the searchLog primary key.
        SearchLog log = new SearchLog();
        log.setKeyword(keyword);
        return database.searchLogDao().delete(log);
    }

    @Override
    public Maybe<List<String>> getFavoriteIds() {
        return database.animalDao().getFavoriteIds();
    }

    @Override
    public Single<Long> saveAnimal(AnimalRingInfo animal) {
        // Runs the insert right away; a result of -1 falls back to an update.
        Long inserted = insertAnimal(animal).blockingGet();
        // Same insert-then-update flow as saveRingtone, applied to animals.
        if (inserted.longValue() == -1L) {
            return updateAnimal(animal);
        }
        return Single.just(inserted);
    }

    @Override
    public Single<Boolean> deleteRingtone(Ringtone ringtone) {
        return Single.fromCallable(() -> deleteRingtoneSync(ringtone));
    }

    public Single<Long> updateAnimal(AnimalRingInfo animal) {
        return Single.fromCallable(() -> updateAnimalSync(animal));
    }

    public Single<Long> updateRingtone(Ringtone ringtone) {
        return Single.fromCallable(() -> updateRingtoneSync(ringtone));
    }
}
