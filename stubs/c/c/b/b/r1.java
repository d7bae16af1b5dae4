// Stand-in for ExoPlayer's DeviceInfo (obfuscated c.c.b.b.r1), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b;

/**
 * The playback device (passed to listeners; never reported by the stand-in).
 */
public final class r1 {

    private r1() {
    }
}
