// Stand-in for ExoPlayer's MediaItem (obfuscated c.c.b.b.f2), which no registry here serves.
package c.c.b.b;

import android.net.Uri;

/**
 * A media item: the uri to play. Member name is the caller's: c fromUri.
 */
public final class f2 {
    /** Where the media is. */
    public final Uri uri;

    private f2(Uri uri) {
        this.uri = uri;
    }

    /** fromUri */
    public static f2 c(Uri uri) {
        return new f2(uri);
    }
}
