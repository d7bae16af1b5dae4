/*
 * Room database that exposes one DAO each for animals, ringtones and search-log entries.
 * AppDatabase_Impl implements the three getters, creating each DAO once and reusing it.
 */
package com.tellavex.animalsound.freering.data.local.db;

import androidx.room.RoomDatabase;

import com.tellavex.animalsound.freering.data.local.db.dao.AnimalDao;
import com.tellavex.animalsound.freering.data.local.db.dao.RingtoneDao;
import com.tellavex.animalsound.freering.data.local.db.dao.SearchLogDao;

/**
 * Database class, connected to DAO classes/database tables.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract AnimalDao animalDao();

    public abstract RingtoneDao ringtoneDao();

    public abstract SearchLogDao searchLogDao();
}
