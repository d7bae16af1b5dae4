// Stand-in for ExoPlayer's Player (obfuscated c.c.b.b.r2) and its nested types, which no registry here serves.
package c.c.b.b;

import java.util.List;

/**
 * A player. Nested types as the callers name them: b_2 Commands, d_2 Events, e_2 Listener, f_2 PositionInfo.
 */
public interface r2 {

    /** Player.Commands (a type only; never reported by the stand-in). */
    final class b_2 {
        private b_2() {
        }
    }

    /** Player.Events (a type only; never reported by the stand-in). */
    final class d_2 {
        private d_2() {
        }
    }

    /** Player.PositionInfo (a type only; never reported by the stand-in). */
    final class f_2 {
        private f_2() {
        }
    }

    /**
     * Player.Listener: every method does nothing unless overridden. The stand-in player (u1) reports
     * onPlaybackStateChanged, onPlayerErrorChanged and onPlayerError; the others are never called.
     * Obfuscated names are the caller's: a onSkipSilenceEnabledChanged, m onVolumeChanged,
     * K onSurfaceSizeChanged, v onAudioAttributesChanged, d onCues, e onVideoSizeChanged, b onMetadata,
     * z onRenderedFirstFrame, p onDeviceInfoChanged, t onDeviceVolumeChanged.
     */
    interface e_2 {
        default void onEvents(r2 player, d_2 events) {
        }

        default void onTimelineChanged(i3 timeline, int reason) {
        }

        default void onMediaItemTransition(f2 mediaItem, int reason) {
        }

        default void onTracksInfoChanged(j3 tracksInfo) {
        }

        default void onMediaMetadataChanged(g2 mediaMetadata) {
        }

        default void onPlayerError(o2 error) {
        }

        default void a(boolean skipSilenceEnabled) {
        }

        default void m(float volume) {
        }

        default void K(int width, int height) {
        }

        default void v(c.c.b.b.n3.p audioAttributes) {
        }

        default void onAvailableCommandsChanged(b_2 availableCommands) {
        }

        default void d(List<?> cues) {
        }

        default void e(c.c.b.b.y3.z videoSize) {
        }

        default void b(c.c.b.b.s3.a_2 metadata) {
        }

        default void onIsLoadingChanged(boolean isLoading) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPositionDiscontinuity(f_2 oldPosition, f_2 newPosition, int reason) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onSeekProcessed() {
        }

        default void z() {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onPlaybackParametersChanged(q2 playbackParameters) {
        }

        default void onTracksChanged(c.c.b.b.t3.s0 trackGroups, c.c.b.b.v3.q trackSelections) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void p(r1 deviceInfo) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void t(int volume, boolean muted) {
        }

        default void onPlayerErrorChanged(o2 error) {
        }
    }
}
