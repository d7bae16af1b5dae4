// Stand-in for ExoPlayer's Player and its Listener, which no registry here serves.
package com.google.android.exoplayer2;

/**
 * A player: its playback states and its Listener.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * Every method does nothing unless overridden. The stand-in player (ExoPlayer) reports
     * onPlaybackStateChanged, onPlayerErrorChanged and onPlayerError.
     */
    interface Listener {
        default void onPlayerError(PlaybackException error) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerErrorChanged(PlaybackException error) {
        }
    }
}
