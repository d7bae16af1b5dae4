/*
 * Implements the animal DAO on a Room database with hand-built SQL against the animal table. Each
 * write goes through a Room adapter that binds an AnimalRingInfo's public fields into a prepared
 * statement. Each write also runs inside its own transaction, which commits only if the statement
 * completes. getFavoriteIds is read-only and deferred: it prepares its query at call time but runs
 * it on each subscription to the returned Maybe.
 */
package com.tellavex.animalsound.freering.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AnimalDaoImpl implements AnimalDao {
  private final RoomDatabase database;

  /**
   * Prepared once and reused for every insert. It binds id, name, imgUrl and the favorite flag in
   * that column order, writing SQL NULL for null strings.
   */
  private final EntityInsertionAdapter<AnimalRingInfo> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AnimalRingInfo> updateAdapter;

  public AnimalDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AnimalRingInfo>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that collides on a unique key of animal replaces the existing
        // row. This makes insert act as an upsert for a known id.
        return "INSERT OR REPLACE INTO `animal` (`id_animal`,`name`,`imgUrl`,`is_favorite`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnimalRingInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imgUrl);
        }
        stmt.bindLong(4, value.isFavorite);
      }
    };
    // Deletion adapter is constructed but never kept or used.
    new EntityDeletionOrUpdateAdapter<AnimalRingInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `animal` WHERE `id_animal` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnimalRingInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AnimalRingInfo>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice, once in SET and once in WHERE. The row is therefore found by the
        // object's own id, and the key is rewritten to the same value. A null id matches no row
        // because NULL = NULL is not true in SQL.
        return "UPDATE OR ABORT `animal` SET `id_animal` = ?,`name` = ?,`imgUrl` = ?,`is_favorite` = ? WHERE `id_animal` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnimalRingInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imgUrl);
        }
        stmt.bindLong(4, value.isFavorite);
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.id);
        }
      }
    };
  }

  /**
   * Returns the row id from insertAndReturnId. If the insert throws, endTransaction runs without
   * setTransactionSuccessful and the write is rolled back.
   */
  @Override
  public Long insert(final AnimalRingInfo animal) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Long _result = insertionAdapter.insertAndReturnId(animal);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns how many rows whose id_animal equals the object's id were rewritten. For example,
   * updating an animal with an id that is not stored returns 0 and changes nothing.
   */
  @Override
  public int update(final AnimalRingInfo animal) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      _total += updateAdapter.handle(animal);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The callable never returns null, so the Maybe always emits a list, which is empty when nothing
   * is favorite, rather than completing empty. The query is rerun on every subscription.
   */
  @Override
  public Maybe<List<String>> getFavoriteIds() {
    final String _sql = "SELECT animal.id_animal FROM animal WHERE is_favorite LIKE 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Sized from the cursor's row count. Column 0 is the only selected column, id_animal.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is handed back to Room only when this callable is garbage collected, so
      // it stays valid for repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
