/*
 * Declares storage operations for ringtone records: insert, update, delete, and a deferred lookup
 * of one ringtone by id.
 */
package com.tellavex.animalsound.freering.data.local.db.dao;

import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import io.reactivex.Single;

public interface RingtoneDao {
    Long insert(Ringtone ringtone);

    int update(Ringtone ringtone);

    Single<Ringtone> findById(String id);

    void delete(Ringtone ringtone);
}
