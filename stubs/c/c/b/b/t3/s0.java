// Stand-in for ExoPlayer's source.TrackGroupArray (obfuscated c.c.b.b.t3.s0), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b.t3;

/**
 * The track groups of a source (passed to listeners; never reported by the stand-in).
 */
public final class s0 {

    private s0() {
    }
}
