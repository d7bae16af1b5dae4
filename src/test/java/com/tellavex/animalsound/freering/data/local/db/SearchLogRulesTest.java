/*
 * Checks RoomLocalDataSource's search history on an in-memory AppDatabase. After twelve keywords
 * and a repeat of k5, the list read back holds the ten newest with k5 first, and the table itself
 * no longer has k1.
 */
package com.tellavex.animalsound.freering.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import androidx.room.Room;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.data.model.SearchLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SearchLogRulesTest extends AppHarness {

    @Test
    public void onlyTheTenNewestKeywordsAreKeptAndARepeatedOneMovesToTheTop() throws Exception {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        RoomLocalDataSource source = new RoomLocalDataSource(db);
        for (int i = 1; i <= 12; i++) {
            source.addSearchLog("k" + i).blockingAwait();
            // Spacing the inserts a couple of milliseconds apart keeps them distinct in time.
            Thread.sleep(2);
        }
        source.addSearchLog("k5").blockingAwait();

        List<String> recent = new ArrayList<>();
        for (SearchLog log : source.getSearchLogs().blockingGet()) recent.add(log.getKeyword());
        // k5 moves to the top instead of being stored twice, and of the twelve keywords k1 and k2
        // drop out.
        assertEquals(List.of("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3"), recent);
        // the oldest keyword left the table
        List<String> stored = new ArrayList<>();
        // A raw query reads the whole table, so a row hidden only by a limit on the read would
        // still show up here.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT keyword FROM searchLog")) {
            while (c.moveToNext()) stored.add(c.getString(0));
        }
        assertFalse(stored.contains("k1"));
        db.close();
    }
}
