// Stand-in for ExoPlayer's PlaybackException, which no registry here serves.
package com.google.android.exoplayer2;

/**
 * Why playback failed: the data source could not be opened, or android.media.MediaPlayer reported an error.
 */
public class PlaybackException extends Exception {

    /**
     * No error code is kept, unlike ExoPlayer's PlaybackException, which carries one.
     */
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
