package com.tellavex.animalsound.freering.data.local.db;

import com.tellavex.animalsound.freering.data.model.SearchLog;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import f.b.a_2;
import f.b.e_2;
import f.b.l;

import java.util.List;

/**
 * Main entry point for accessing local database sources.
 */
public interface LocalDataSource {
    l<List<SearchLog>> getSearchLogs();

    l<Ringtone> getRingtone(String ringId);

    a_2 addSearchLog(String keyword);

    /**
     * In RoomLocalDataSource the value is a new row id, or the updated-row count when the insert
     * gave -1.
     */
    l<Long> saveRingtone(Ringtone ringtone);

    a_2 deleteSearchLog(String keyword);

    e_2<List<String>> observeKeywords();

    l<Long> saveAnimal(AnimalRingInfo animal);

    l<Boolean> replaceRingtone(Ringtone ringtone);
}
