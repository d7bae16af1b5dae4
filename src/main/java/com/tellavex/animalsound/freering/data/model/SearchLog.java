/*
 * Room entity keyed by the keyword, with the timestamp recording its latest search. Implementing
 * Serializable lets a row be written through Java serialization as well.
 */
package com.tellavex.animalsound.freering.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A searched keyword and when it was last searched; a row of the table searchLog.
 */
@Entity(tableName = "searchLog")
public class SearchLog implements Serializable {
    /**
     * As the primary key the keyword is unique, so no two rows of searchLog can share one, and it
     * must not be null.
     */
    @PrimaryKey
    @NonNull
    private String keyword;
    private long timestamp;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
