package com.tellavex.animalsound.freering.data.local.db;

import com.tellavex.animalsound.freering.data.model.SearchLog;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import f.b.a_2;
import f.b.e_2;
import f.b.l;

import java.util.List;

public class RoomLocalDataSource implements LocalDataSource {
    private final AppDatabase database;

    public RoomLocalDataSource(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only deletes the row and inserts nothing. It returns true whenever delete does not throw.
     */
    private Boolean replaceRingtoneSync(Ringtone ringtone) throws Exception {
        database.ringtoneDao().delete(ringtone);
        return true;
    }

    private Long insertAnimalSync(AnimalRingInfo animal) throws Exception {
        return database.animalDao().insert(animal);
    }

    private Long insertRingtoneSync(Ringtone ringtone) throws Exception {
        return database.ringtoneDao().insert(ringtone);
    }

    /**
     * An update yields a changed-row count, widened to long, not a row id.
     */
    private Long updateAnimalSync(AnimalRingInfo animal) throws Exception {
        return (long) database.animalDao().update(animal);
    }

    private Long updateRingtoneSync(Ringtone ringtone) throws Exception {
        return (long) database.ringtoneDao().update(ringtone);
    }

    @Override
    public l<List<SearchLog>> getSearchLogs() {
        return database.searchLogDao().getRecentLogs();
    }

    @Override
    public l<Ringtone> getRingtone(String ringId) {
        return database.ringtoneDao().findById(ringId);
    }

    public l<Long> insertAnimal(AnimalRingInfo animal) {
        return l.d(() -> insertAnimalSync(animal));
    }

    public l<Long> insertRingtone(Ringtone ringtone) {
        return l.d(() -> insertRingtoneSync(ringtone));
    }

    @Override
    public a_2 addSearchLog(String keyword) {
        // keyword is the primary key, so a keyword has at most one row. The timestamp is taken at
        // call time.
        SearchLog log = new SearchLog();
        log.setKeyword(keyword);
        log.setTimestamp(System.currentTimeMillis());
        // The trim is called before the insert, so the new keyword is not part of it.
        database.searchLogDao().trimOldLogs();
        return database.searchLogDao().insert(log);
    }

    @Override
    public l<Long> saveRingtone(Ringtone ringtone) {
        // Runs the insert right away; a result of -1 falls back to an update.
        l<Long> inserted = insertRingtone(ringtone);
        // A result of -1 means no row was inserted. The update's result is then a changed-row
        // count rather than a row id.
        if (inserted.b().longValue() == -1L) {
            return updateRingtone(ringtone);
        }
        return inserted;
    }

    @Override
    public a_2 deleteSearchLog(String keyword) {
        // Only the keyword is set, because deletion matches on the primary key.
        SearchLog log = new SearchLog();
        log.setKeyword(keyword);
        return database.searchLogDao().delete(log);
    }

    @Override
    public e_2<List<String>> observeKeywords() {
        return database.animalDao().getFavoriteIds();
    }

    @Override
    public l<Long> saveAnimal(AnimalRingInfo animal) {
        // Runs the insert right away; a result of -1 falls back to an update.
        l<Long> inserted = insertAnimal(animal);
        if (inserted.b().longValue() == -1L) {
            return updateAnimal(animal);
        }
        return inserted;
    }

    @Override
    public l<Boolean> replaceRingtone(Ringtone ringtone) {
        return l.d(() -> replaceRingtoneSync(ringtone));
    }

    public l<Long> updateAnimal(AnimalRingInfo animal) {
        return l.d(() -> updateAnimalSync(animal));
    }

    public l<Long> updateRingtone(Ringtone ringtone) {
        return l.d(() -> updateRingtoneSync(ringtone));
    }
}
