// Stand-in for ExoPlayer's MediaItem, which no registry here serves.
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * A media item: the uri to play.
 */
public final class MediaItem {
    /** Where the media is. */
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
