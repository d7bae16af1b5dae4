// Stand-in for ExoPlayer's Player (obfuscated c.c.b.b.r2) and its nested types, which no registry here serves.
package c.c.b.b;

import com.google.android.exoplayer2.PlaybackException;

/**
 * A player. Nested type as the callers name it: e_2 Listener.
 */
public interface r2 {

    /**
     * Player.Listener: every method does nothing unless overridden. The stand-in player (u1) reports
     * onPlaybackStateChanged, onPlayerErrorChanged and onPlayerError.
     */
    interface e_2 {
        default void onPlayerError(PlaybackException error) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerErrorChanged(PlaybackException error) {
        }
    }
}
