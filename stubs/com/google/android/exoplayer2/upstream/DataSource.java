// Stand-in for ExoPlayer's upstream.DataSource and DataSource.Factory, which no registry here serves.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Where media is read from. Here a data source hands the uri (and what it knows of how to read it) to the
 * android.media.MediaPlayer that plays it.
 */
public interface DataSource {

    /** Sets the uri as the player's data source. */
    void open(Context context, Uri uri, MediaPlayer player) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
