// Stand-in for ExoPlayer's upstream.DefaultHttpDataSource (obfuscated c.c.b.b.w3.z), which no registry here serves; hands on to android.media.MediaPlayer.
package c.c.b.b.w3;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads media over HTTP: the player is given the uri with the request headers (User-Agent and the request
 * properties). MediaPlayer follows redirects itself.
 */
public final class z implements d0 {
    private final String userAgent;
    private final boolean allowCrossProtocolRedirects;
    private final Map<String, String> requestProperties = new HashMap<>();

    private z(String userAgent, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public void d(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public void open(Context context, Uri uri, MediaPlayer player) throws IOException {
        Map<String, String> headers = new HashMap<>(requestProperties);
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        player.setDataSource(context, uri, headers);
    }

    /** DefaultHttpDataSource.Factory. Member names are the caller's: d setUserAgent,
     *  c setAllowCrossProtocolRedirects, a createDataSource. */
    public static final class b_2 implements q.a_2 {
        private String userAgent;
        private boolean allowCrossProtocolRedirects;

        /** setUserAgent */
        public b_2 d(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /** setAllowCrossProtocolRedirects */
        public b_2 c(boolean allow) {
            this.allowCrossProtocolRedirects = allow;
            return this;
        }

        /** createDataSource */
        @Override
        public d0 a() {
            return new z(userAgent, allowCrossProtocolRedirects);
        }
    }
}
