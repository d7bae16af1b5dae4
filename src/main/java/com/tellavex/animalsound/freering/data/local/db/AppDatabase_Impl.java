package com.tellavex.animalsound.freering.data.local.db;

import androidx.room.m;

import com.tellavex.animalsound.freering.data.local.db.dao.AnimalDao;
import com.tellavex.animalsound.freering.data.local.db.dao.AnimalDaoImpl;
import com.tellavex.animalsound.freering.data.local.db.dao.RingtoneDao;
import com.tellavex.animalsound.freering.data.local.db.dao.RingtoneDaoImpl;
import com.tellavex.animalsound.freering.data.local.db.dao.SearchLogDao;
import com.tellavex.animalsound.freering.data.local.db.dao.SearchLogDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for the animal, ringtone and searchLog tables. It must match the entity classes named in
 * the mismatch messages below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unsynchronized first read in each getter see a fully built DAO.
  private volatile AnimalDao _animalDao;

  private volatile RingtoneDao _ringtoneDao;

  private volatile SearchLogDao _searchLogDao;

  @Override
  protected b.s.a.c_2 f(androidx.room.a_2 config) {
    m _openCallback = new m(config, new m.a_2(4) {
      @Override
      public void a(b.s.a.b_2 _db) {
        // Creates every table plus the master table.
        _db.q("CREATE TABLE IF NOT EXISTS `animal` (`id_animal` TEXT NOT NULL, `name` TEXT, `imgUrl` TEXT, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id_animal`))");
        _db.q("CREATE TABLE IF NOT EXISTS `ringtone` (`id_ring` TEXT NOT NULL, `name` TEXT, `ringUrl` TEXT, `file` TEXT, `is_online` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id_ring`))");
        _db.q("CREATE TABLE IF NOT EXISTS `searchLog` (`keyword` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is identical to the first hash string passed after the callback; change both
        // together.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6970e8fa40669ddd69437e6422dfd6c3')");
      }

      @Override
      public void b(b.s.a.b_2 _db) {
        // Drops all three tables, so their data is lost.
        _db.q("DROP TABLE IF EXISTS `animal`");
        _db.q("DROP TABLE IF EXISTS `ringtone`");
        _db.q("DROP TABLE IF EXISTS `searchLog`");
        // The list is null-checked, so this step is skipped when it was never set.
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.s.a.b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.s.a.b_2 _db) {
        // The database is stored before the calls below run.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.m(_db);
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b.s.a.b_2 _db) {
      }

      @Override
      public void f(b.s.a.b_2 _db) {
        androidx.room.u.c_2.a(_db);
      }

      // Compares each table's expected columns with the live schema in the order animal, ringtone,
      // searchLog. It returns a failure with both descriptions at the first mismatch.
      @Override
      protected m.b_2 g(b.s.a.b_2 _db) {
        final HashMap<String, androidx.room.u.f_2.a_2> _columnsAnimal = new HashMap<String, androidx.room.u.f_2.a_2>(4);
        // Each table has a single TEXT primary key, and every other column is optional except the
        // INTEGER flags.
        _columnsAnimal.put("id_animal", new androidx.room.u.f_2.a_2("id_animal", "TEXT", true, 1, null, 1));
        _columnsAnimal.put("name", new androidx.room.u.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsAnimal.put("imgUrl", new androidx.room.u.f_2.a_2("imgUrl", "TEXT", false, 0, null, 1));
        _columnsAnimal.put("is_favorite", new androidx.room.u.f_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.u.f_2.b_2> _foreignKeysAnimal = new HashSet<androidx.room.u.f_2.b_2>(0);
        final HashSet<androidx.room.u.f_2.d_2> _indicesAnimal = new HashSet<androidx.room.u.f_2.d_2>(0);
        final androidx.room.u.f_2 _infoAnimal = new androidx.room.u.f_2("animal", _columnsAnimal, _foreignKeysAnimal, _indicesAnimal);
        final androidx.room.u.f_2 _existingAnimal = androidx.room.u.f_2.a(_db, "animal");
        if (!_infoAnimal.equals(_existingAnimal)) {
          return new m.b_2(false, "animal(com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo).\n"
                  + " Expected:\n" + _infoAnimal + "\n"
                  + " Found:\n" + _existingAnimal);
        }
        final HashMap<String, androidx.room.u.f_2.a_2> _columnsRingtone = new HashMap<String, androidx.room.u.f_2.a_2>(6);
        _columnsRingtone.put("id_ring", new androidx.room.u.f_2.a_2("id_ring", "TEXT", true, 1, null, 1));
        _columnsRingtone.put("name", new androidx.room.u.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsRingtone.put("ringUrl", new androidx.room.u.f_2.a_2("ringUrl", "TEXT", false, 0, null, 1));
        _columnsRingtone.put("file", new androidx.room.u.f_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsRingtone.put("is_online", new androidx.room.u.f_2.a_2("is_online", "INTEGER", true, 0, null, 1));
        _columnsRingtone.put("is_favorite", new androidx.room.u.f_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.u.f_2.b_2> _foreignKeysRingtone = new HashSet<androidx.room.u.f_2.b_2>(0);
        final HashSet<androidx.room.u.f_2.d_2> _indicesRingtone = new HashSet<androidx.room.u.f_2.d_2>(0);
        final androidx.room.u.f_2 _infoRingtone = new androidx.room.u.f_2("ringtone", _columnsRingtone, _foreignKeysRingtone, _indicesRingtone);
        final androidx.room.u.f_2 _existingRingtone = androidx.room.u.f_2.a(_db, "ringtone");
        if (!_infoRingtone.equals(_existingRingtone)) {
          return new m.b_2(false, "ringtone(com.tellavex.animalsound.freering.data.model.others.Ringtone).\n"
                  + " Expected:\n" + _infoRingtone + "\n"
                  + " Found:\n" + _existingRingtone);
        }
        final HashMap<String, androidx.room.u.f_2.a_2> _columnsSearchLog = new HashMap<String, androidx.room.u.f_2.a_2>(2);
        _columnsSearchLog.put("keyword", new androidx.room.u.f_2.a_2("keyword", "TEXT", true, 1, null, 1));
        _columnsSearchLog.put("timestamp", new androidx.room.u.f_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.u.f_2.b_2> _foreignKeysSearchLog = new HashSet<androidx.room.u.f_2.b_2>(0);
        final HashSet<androidx.room.u.f_2.d_2> _indicesSearchLog = new HashSet<androidx.room.u.f_2.d_2>(0);
        final androidx.room.u.f_2 _infoSearchLog = new androidx.room.u.f_2("searchLog", _columnsSearchLog, _foreignKeysSearchLog, _indicesSearchLog);
        final androidx.room.u.f_2 _existingSearchLog = androidx.room.u.f_2.a(_db, "searchLog");
        if (!_infoSearchLog.equals(_existingSearchLog)) {
          return new m.b_2(false, "searchLog(com.tellavex.animalsound.freering.data.model.SearchLog).\n"
                  + " Expected:\n" + _infoSearchLog + "\n"
                  + " Found:\n" + _existingSearchLog);
        }
        return new m.b_2(true, null);
      }
    }, "6970e8fa40669ddd69437e6422dfd6c3", "60e459db6717b3b9691006c0666bc92c");
    final b.s.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.s.a.c_2.b_2.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openCallback);
    final b.s.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected androidx.room.h_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all three tables; no shadow tables or views are mapped.
    return new androidx.room.h_2(this, _shadowTablesMap, _viewTables, "animal","ringtone","searchLog");
  }

  // Double-checked locking means each database creates at most one DAO of each kind.
  @Override
  public AnimalDao animalDao() {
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
