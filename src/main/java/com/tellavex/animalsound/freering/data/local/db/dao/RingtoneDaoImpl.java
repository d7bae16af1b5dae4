/*
 * Implements the ringtone DAO on a Room database, mapping Ringtone objects to the ringtone table
 * through their getters and setters. Insert, update and delete each reuse a prepared adapter
 * statement and run inside their own transaction, committing only when the statement finishes.
 * findById binds its argument when called but defers the query until subscription. It turns a
 * missing row into an error instead of a null value.
 */
package com.tellavex.animalsound.freering.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class RingtoneDaoImpl implements RingtoneDao {
  private final RoomDatabase database;

  /**
   * Column order is id_ring, name, ringUrl, file, is_online, is_favorite, and bind indexes 1 to 6
   * follow it. Null strings are bound as SQL NULL, and the two flags are stored as integers.
   */
  private final EntityInsertionAdapter<Ringtone> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Ringtone> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<Ringtone> updateAdapter;

  public RingtoneDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Ringtone>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a key conflict into replacing the existing ringtone row, so
        // re-inserting a ringtone with a known id overwrites all six columns.
        return "INSERT OR REPLACE INTO `ringtone` (`id_ring`,`name`,`ringUrl`,`file`,`is_online`,`is_favorite`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ringtone value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRingUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRingUrl());
        }
        if (value.getFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile());
        }
        stmt.bindLong(5, value.getIsOnline());
        stmt.bindLong(6, value.getIsFavorite());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Ringtone>(database) {
      @Override
      public String createQuery() {
        // Only the id is used for deletion, and the other fields of the passed Ringtone are
        // ignored. A null id deletes nothing, since NULL = NULL is never true.
        return "DELETE FROM `ringtone` WHERE `id_ring` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ringtone value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Ringtone>(database) {
      @Override
      public String createQuery() {
        // Index 7 repeats the id for the WHERE clause, so the row is located by the object's
        // current id. OR ABORT makes a constraint violation abort the statement, which surfaces as
        // an exception from update and rolls back the transaction.
        return "UPDATE OR ABORT `ringtone` SET `id_ring` = ?,`name` = ?,`ringUrl` = ?,`file` = ?,`is_online` = ?,`is_favorite` = ? WHERE `id_ring` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ringtone value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRingUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRingUrl());
        }
        if (value.getFile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile());
        }
        stmt.bindLong(5, value.getIsOnline());
        stmt.bindLong(6, value.getIsFavorite());
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
  }

  /**
   * Returns the SQLite row id of the inserted row. Any exception skips setTransactionSuccessful,
   * so endTransaction rolls the write back.
   */
  @Override
  public Long insert(final Ringtone ringtone) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Long _result = insertionAdapter.insertAndReturnId(ringtone);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removing an id that is not stored completes normally, because the row count from handle is not
   * returned.
   */
  @Override
  public void delete(final Ringtone ringtone) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(ringtone);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns how many rows matched the id and were rewritten, or 0 when the id is absent.
   */
  @Override
  public int update(final Ringtone ringtone) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      _total += updateAdapter.handle(ringtone);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The id is bound once here, so every subscription to the returned Single reruns the same query
   * with the same argument. A null id binds SQL NULL and so always ends in
   * EmptyResultSetException.
   */
  @Override
  public Single<Ringtone> findById(final String id) {
    final String _sql = "SELECT * FROM ringtone WHERE id_ring = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<Ringtone>() {
      @Override
      public Ringtone call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ring");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ringUrl");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final Ringtone _result;
          // Only the first row is read, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Ringtone();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setRingUrl(_cursor.getString(_cursorIndexOfRingUrl));
            _result.setFile(_cursor.getString(_cursorIndexOfFile));
            _result.setIsOnline(_cursor.getInt(_cursorIndexOfIsOnline));
            _result.setIsFavorite(_cursor.getInt(_cursorIndexOfIsFavorite));
          } else {
            _result = null;
          }
          // An empty result becomes EmptyResultSetException, which the Single delivers through
          // onError. Subscribers must therefore handle the error path rather than check for null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query returns to Room's pool only when this callable is garbage collected,
      // keeping it usable across subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
