// Stand-in for ExoPlayer's source.ProgressiveMediaSource (obfuscated c.c.b.b.t3.j0), which no registry here serves.
package c.c.b.b.t3;

import android.content.Context;
import android.media.MediaPlayer;

import c.c.b.b.w3.q;
import com.google.android.exoplayer2.MediaItem;

import java.io.IOException;

/**
 * One media item read from a data source made by the given factory.
 */
public final class j0 {
    private final q.a_2 dataSourceFactory;
    private final MediaItem mediaItem;

    private j0(q.a_2 dataSourceFactory, MediaItem mediaItem) {
        this.dataSourceFactory = dataSourceFactory;
        this.mediaItem = mediaItem;
    }

    /** Makes a data source for the item and sets it as the player's data source. */
    public void open(Context context, MediaPlayer player) throws IOException {
        dataSourceFactory.a().open(context, mediaItem.uri, player);
    }

    /** ProgressiveMediaSource.Factory; a createMediaSource. */
    public static final class b_2 {
        private final q.a_2 dataSourceFactory;

        public b_2(q.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource */
        public j0 a(MediaItem mediaItem) {
            return new j0(dataSourceFactory, mediaItem);
        }
    }
}
