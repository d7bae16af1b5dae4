// Stand-in for ExoPlayer's trackselection.DefaultTrackSelector, which no registry here serves.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/**
 * Chooses the tracks to play. android.media.MediaPlayer, which plays for the stand-in, chooses its own, so
 * this has nothing to do.
 */
public final class DefaultTrackSelector {

    public DefaultTrackSelector(Context context) {
    }
}
