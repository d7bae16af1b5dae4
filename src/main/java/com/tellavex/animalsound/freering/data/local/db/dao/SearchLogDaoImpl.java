/*
 * Keeps a bounded history of search keywords in the searchLog table on a Room database.
 * getRecentLogs and the trim statement share one rule, the ten newest rows by timestamp, so
 * pruning keeps the keywords that getRecentLogs lists. insert and delete are wrapped in
 * Completables that touch the database only on subscription. trimOldLogs runs at once on the
 * calling thread.
 */
package com.tellavex.animalsound.freering.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellavex.animalsound.freering.data.model.SearchLog;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchLogDaoImpl implements SearchLogDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SearchLog> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<SearchLog> deleteAdapter;

  private final SharedSQLiteStatement trimStatement;

  public SearchLogDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SearchLog>(database) {
      @Override
      public String createQuery() {
        // Rows are keyed by keyword, as the delete statement shows. OR REPLACE therefore makes a
        // repeated search overwrite that keyword's timestamp instead of adding a second row.
        return "INSERT OR REPLACE INTO `searchLog` (`keyword`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchLog value) {
        if (value.getKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyword());
        }
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SearchLog>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `searchLog` WHERE `keyword` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchLog value) {
        if (value.getKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyword());
        }
      }
    };
    this.trimStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes every row whose keyword is not among the ten newest. For example, with 12 rows
        // at timestamps 1 to 12, the rows at 1 and 2 are removed. If any of those ten keywords is
        // NULL, NOT IN yields NULL for every other row and nothing is deleted.
        final String _query = "DELETE FROM searchLog WHERE keyword NOT IN (SELECT keyword FROM searchLog ORDER BY timestamp DESC LIMIT 10)";
        return _query;
      }
    };
  }

  @Override
  public Single<List<SearchLog>> getRecentLogs() {
    // Returns rows newest first, at most ten of them. An empty table yields an empty list, not an
    // error.
    final String _sql = "SELECT * FROM searchLog ORDER BY timestamp DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SearchLog>>() {
      @Override
      public List<SearchLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<SearchLog> _result = new ArrayList<SearchLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchLog _item;
            _item = new SearchLog();
            _item.setKeyword(_cursor.getString(_cursorIndexOfKeyword));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable delete(final SearchLog log) {
    // Nothing is deleted until the Completable is subscribed, and each subscription repeats the
    // delete. A keyword that is not stored completes normally.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          deleteAdapter.handle(log);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final SearchLog log) {
    // The row is written only on subscription, inside a transaction that rolls back if the insert
    // throws. That error reaches the subscriber's onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(log);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Runs synchronously. The shared statement is handed back in the finally block, so later calls
   * reuse the same compiled statement.
   */
  @Override
  public void trimOldLogs() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = trimStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      trimStatement.release(_stmt);
    }
  }
}
