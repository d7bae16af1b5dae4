/*
 * Implements the Room database at schema version 4 with three tables: animal, ringtone and
 * searchLog. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates
 * those tables and runs registered callbacks at create, open and destructive migration. The
 * invalidation tracker watches the same three tables so observers are told of writes. DAO getters
 * lazily build one instance each under double-checked locking, and clearAllTables empties every
 * table in one transaction.
 */
package com.tellavex.animalsound.freering.data.local.db;

import androidx.room.RoomOpenHelper;

import com.tellavex.animalsound.freering.data.local.db.dao.AnimalDao;
import com.tellavex.animalsound.freering.data.local.db.dao.AnimalDaoImpl;
import com.tellavex.animalsound.freering.data.local.db.dao.RingtoneDao;
import com.tellavex.animalsound.freering.data.local.db.dao.RingtoneDaoImpl;
import com.tellavex.animalsound.freering.data.local.db.dao.SearchLogDao;
import com.tellavex.animalsound.freering.data.local.db.dao.SearchLogDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These fields are volatile so the unlocked first check in each getter sees a fully built DAO
  // published by another thread.
  private volatile AnimalDao _animalDao;

  private volatile RingtoneDao _ringtoneDao;

  private volatile SearchLogDao _searchLogDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The 4 is the schema version; a file at another version goes through Room's migration
    // handling.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each table has a TEXT primary key; flags such as is_favorite are stored as NOT NULL
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `animal` (`id_animal` TEXT NOT NULL, `name` TEXT, `imgUrl` TEXT, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id_animal`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ringtone` (`id_ring` TEXT NOT NULL, `name` TEXT, `ringUrl` TEXT, `file` TEXT, `is_online` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id_ring`))");
        // searchLog keys rows by keyword, so there is at most one row per distinct keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchLog` (`keyword` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        // The master table holds the identity hash that Room compares on open to detect a schema
        // that differs from this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6970e8fa40669ddd69437e6422dfd6c3')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops only the three app tables and leaves the master table; callbacks are then told of
        // the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `animal`");
        _db.execSQL("DROP TABLE IF EXISTS `ringtone`");
        _db.execSQL("DROP TABLE IF EXISTS `searchLog`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Registered callbacks run after the tables for a new file have been created.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before user callbacks, so those
        // callbacks can already query and observe.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each table's expected shape is compared with what TableInfo.read finds. The first
        // mismatch returns a failed result that shows the expected and found shapes, and later
        // tables are not checked.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAnimal = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        // Column arguments are name, type, not-null, primary-key position, default value and
        // source; id_animal is key column 1, and every other column has 0.
        _columnsAnimal.put("id_animal", new androidx.room.util.TableInfo.Column("id_animal", "TEXT", true, 1, null, 1));
        _columnsAnimal.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAnimal.put("imgUrl", new androidx.room.util.TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
        _columnsAnimal.put("is_favorite", new androidx.room.util.TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAnimal = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAnimal = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAnimal = new androidx.room.util.TableInfo("animal", _columnsAnimal, _foreignKeysAnimal, _indicesAnimal);
        final androidx.room.util.TableInfo _existingAnimal = androidx.room.util.TableInfo.read(_db, "animal");
        if (!_infoAnimal.equals(_existingAnimal)) {
          return new RoomOpenHelper.ValidationResult(false, "animal(com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo).\n"
                  + " Expected:\n" + _infoAnimal + "\n"
                  + " Found:\n" + _existingAnimal);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRingtone = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsRingtone.put("id_ring", new androidx.room.util.TableInfo.Column("id_ring", "TEXT", true, 1, null, 1));
        _columnsRingtone.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRingtone.put("ringUrl", new androidx.room.util.TableInfo.Column("ringUrl", "TEXT", false, 0, null, 1));
        _columnsRingtone.put("file", new androidx.room.util.TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsRingtone.put("is_online", new androidx.room.util.TableInfo.Column("is_online", "INTEGER", true, 0, null, 1));
        _columnsRingtone.put("is_favorite", new androidx.room.util.TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRingtone = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesRingtone = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoRingtone = new androidx.room.util.TableInfo("ringtone", _columnsRingtone, _foreignKeysRingtone, _indicesRingtone);
        final androidx.room.util.TableInfo _existingRingtone = androidx.room.util.TableInfo.read(_db, "ringtone");
        if (!_infoRingtone.equals(_existingRingtone)) {
          return new RoomOpenHelper.ValidationResult(false, "ringtone(com.tellavex.animalsound.freering.data.model.others.Ringtone).\n"
                  + " Expected:\n" + _infoRingtone + "\n"
                  + " Found:\n" + _existingRingtone);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSearchLog = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsSearchLog.put("keyword", new androidx.room.util.TableInfo.Column("keyword", "TEXT", true, 1, null, 1));
        _columnsSearchLog.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSearchLog = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSearchLog = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSearchLog = new androidx.room.util.TableInfo("searchLog", _columnsSearchLog, _foreignKeysSearchLog, _indicesSearchLog);
        final androidx.room.util.TableInfo _existingSearchLog = androidx.room.util.TableInfo.read(_db, "searchLog");
        if (!_infoSearchLog.equals(_existingSearchLog)) {
          return new RoomOpenHelper.ValidationResult(false, "searchLog(com.tellavex.animalsound.freering.data.model.SearchLog).\n"
                  + " Expected:\n" + _infoSearchLog + "\n"
                  + " Found:\n" + _existingSearchLog);
        }
        // All three tables matched, so the open proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6970e8fa40669ddd69437e6422dfd6c3", "60e459db6717b3b9691006c0666bc92c");
    // The configured factory builds the SQLite helper from the configuration's file name and this
    // callback.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views; writes to these three table names notify observers.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "animal","ringtone","searchLog");
  }

  @Override
  public void clearAllTables() {
    // This is blocking work, so it refuses to run on the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `animal`");
      _db.execSQL("DELETE FROM `ringtone`");
      _db.execSQL("DELETE FROM `searchLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main database
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AnimalDao animalDao() {
    // Double-checked locking: a lock-free fast path, then a recheck under the lock, so only one
    // DAO is built.
    if (_animalDao != null) {
      return _animalDao;
    } else {
      synchronized(this) {
        if(_animalDao == null) {
          _animalDao = new AnimalDaoImpl(this);
        }
        return _animalDao;
      }
    }
  }

  @Override
  public RingtoneDao ringtoneDao() {
    // Same lazy single-instance pattern as animalDao.
    if (_ringtoneDao != null) {
      return _ringtoneDao;
    } else {
      synchronized(this) {
        if(_ringtoneDao == null) {
          _ringtoneDao = new RingtoneDaoImpl(this);
        }
        return _ringtoneDao;
      }
    }
  }

  @Override
  public SearchLogDao searchLogDao() {
    // Same lazy single-instance pattern as animalDao.
    if (_searchLogDao != null) {
      return _searchLogDao;
    } else {
      synchronized(this) {
        if(_searchLogDao == null) {
          _searchLogDao = new SearchLogDaoImpl(this);
        }
        return _searchLogDao;
      }
    }
  }
}
