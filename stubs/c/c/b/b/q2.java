// Stand-in for ExoPlayer's PlaybackParameters (obfuscated c.c.b.b.q2), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b;

/**
 * Speed and pitch of playback (passed to listeners; never reported by the stand-in).
 */
public final class q2 {

    private q2() {
    }
}
