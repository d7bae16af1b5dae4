// Stand-in for ExoPlayer's upstream.DataSource (obfuscated c.c.b.b.w3.q) and DataSource.Factory (q.a_2), which no registry here serves.
package c.c.b.b.w3;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Where media is read from. Here a data source hands the uri (and what it knows of how to read it) to the
 * android.media.MediaPlayer that plays it.
 */
public interface q {

    /** Sets the uri as the player's data source. */
    void open(Context context, Uri uri, MediaPlayer player) throws IOException;

    /** DataSource.Factory; a createDataSource. */
    interface a_2 {
        /** createDataSource */
        q a();
    }
}
