// Stand-in for ExoPlayer's Timeline (obfuscated c.c.b.b.i3), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b;

/**
 * The timeline of the playlist (passed to listeners; never reported by the stand-in).
 */
public final class i3 {

    private i3() {
    }
}
