// Stand-in for ExoPlayer's upstream.DefaultHttpDataSource, which no registry here serves; hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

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
public final class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    /**
     * Kept but never read, since redirects are left to MediaPlayer; ExoPlayer's source follows
     * http-to-https redirects only when this is set.
     */
    private final boolean allowCrossProtocolRedirects;
    private final Map<String, String> requestProperties = new HashMap<>();

    private DefaultHttpDataSource(String userAgent, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public void setRequestProperty(String name, String value) {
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

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private boolean allowCrossProtocolRedirects;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setAllowCrossProtocolRedirects(boolean allow) {
            this.allowCrossProtocolRedirects = allow;
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent, allowCrossProtocolRedirects);
        }
    }
}
