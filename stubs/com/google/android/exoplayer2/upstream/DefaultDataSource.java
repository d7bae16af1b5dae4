// Stand-in for ExoPlayer's upstream.DefaultDataSource, which no registry here serves; hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Reads http(s) uris through the given upstream data source, and any other uri (a file, content://) with
 * MediaPlayer's own reading.
 */
public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource.Factory upstreamFactory;

    private DefaultDataSource(Context context, DataSource.Factory upstreamFactory) {
        this.context = context;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public void open(Context context, Uri uri, MediaPlayer player) throws IOException {
        String scheme = uri.getScheme();
        // Only http and https go upstream; ExoPlayer's DefaultDataSource also hands to the
        // upstream source any scheme it has no reader of its own for.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            upstreamFactory.createDataSource().open(this.context, uri, player);
        } else {
            player.setDataSource(this.context, uri);
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;
        private final DataSource.Factory upstreamFactory;

        public Factory(Context context, DataSource.Factory upstreamFactory) {
            this.context = context.getApplicationContext();
            this.upstreamFactory = upstreamFactory;
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource(context, upstreamFactory);
        }
    }
}
