// Stand-in for ExoPlayer's upstream.DefaultDataSource (obfuscated c.c.b.b.w3.x), which no registry here serves; hands on to android.media.MediaPlayer.
package c.c.b.b.w3;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Reads http(s) uris through the given upstream data source, and any other uri (a file, content://) with
 * MediaPlayer's own reading.
 */
public final class x implements q {
    private final Context context;
    private final q.a_2 upstreamFactory;

    private x(Context context, q.a_2 upstreamFactory) {
        this.context = context;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public void open(Context context, Uri uri, MediaPlayer player) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            upstreamFactory.a().open(this.context, uri, player);
        } else {
            player.setDataSource(this.context, uri);
        }
    }

    /** DefaultDataSource.Factory; a createDataSource. */
    public static final class a_2 implements q.a_2 {
        private final Context context;
        private final q.a_2 upstreamFactory;

        public a_2(Context context, q.a_2 upstreamFactory) {
            this.context = context.getApplicationContext();
            this.upstreamFactory = upstreamFactory;
        }

        /** createDataSource */
        @Override
        public x a() {
            return new x(context, upstreamFactory);
        }
    }
}
