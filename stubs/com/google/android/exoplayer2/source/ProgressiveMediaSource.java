// Stand-in for ExoPlayer's source.ProgressiveMediaSource, which no registry here serves.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * One media item read from a data source made by the given factory.
 */
public final class ProgressiveMediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final MediaItem mediaItem;

    private ProgressiveMediaSource(DataSource.Factory dataSourceFactory, MediaItem mediaItem) {
        this.dataSourceFactory = dataSourceFactory;
        this.mediaItem = mediaItem;
    }

    /** Makes a data source for the item and sets it as the player's data source. */
    public void open(Context context, MediaPlayer player) throws IOException {
        dataSourceFactory.createDataSource().open(context, mediaItem.uri, player);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(dataSourceFactory, mediaItem);
        }
    }
}
