/*
 * Room entity and Serializable holder for one ring. Stored columns carry its id, name, catalogue
 * path, local file path, online flag and favourite flag. Three @Ignore transient fields carry
 * playback figures that PlaybackController fills in before it logs a play, and they are neither
 * stored by Room nor serialized.
 */
package com.tellavex.animalsound.freering.data.model.others;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One ring of an animal; a row of the table ringtone. In the catalogue JSON a ring has id, name
 * and ringUrl, a path under the storage. isOnline is 1 while the ring is streamed from the
 * server and 0 once it is downloaded to file. The playback figures are not stored.
 */
@Entity(tableName = "ringtone")
public class Ringtone implements Serializable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id_ring")
    private String id;
    private String name;
    private String ringUrl;
    /**
     * Path of the downloaded copy; the player reads it in place of any server URL whenever
     * isOnline is not 1.
     */
    private String file;
    /**
     * Defaults to 1, so a ring built from the catalogue counts as online until it is set
     * otherwise.
     */
    @ColumnInfo(name = "is_online")
    private int isOnline = 1;
    /**
     * Stored as an int flag that defaults to 0, meaning not a favourite.
     */
    @ColumnInfo(name = "is_favorite")
    private int isFavorite;
    /**
     * Being transient, these figures are also left out of Java serialization, so a deserialized
     * ring has 0 for each of them.
     */
    @Ignore
    private transient int currentPosition;
    @Ignore
    private transient int duration;
    /**
     * Holds a start timestamp while the ring loads and is then overwritten with the elapsed
     * loading time.
     */
    @Ignore
    private transient long loadingTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Any stored value other than 1, not only 0, reads as not online.
     */
    public boolean isOnline() {
        return isOnline == 1;
    }

    /**
     * Overloads the int setter: true stores 1 and false stores 0.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline ? 1 : 0;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }
}
