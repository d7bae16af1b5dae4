// Stand-in for ExoPlayer's trackselection.DefaultTrackSelector (obfuscated c.c.b.b.v3.k), which no registry here serves.
package c.c.b.b.v3;

import android.content.Context;

/**
 * Chooses the tracks to play. android.media.MediaPlayer, which plays for the stand-in, chooses its own, so
 * this has nothing to do.
 */
public final class k {

    public k(Context context) {
    }
}
