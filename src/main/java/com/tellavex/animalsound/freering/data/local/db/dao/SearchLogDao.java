/*
 * Declares access to the search keyword history: reading recent entries, adding or removing one,
 * and pruning older entries.
 */
package com.tellavex.animalsound.freering.data.local.db.dao;

import com.tellavex.animalsound.freering.data.model.SearchLog;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface SearchLogDao {
    Single<List<SearchLog>> getRecentLogs(); // Lấy 10 từ khóa gần nhất

    Completable insert(SearchLog log);

    Completable delete(SearchLog log);

    void trimOldLogs();
}
