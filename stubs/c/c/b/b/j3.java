// Stand-in for ExoPlayer's TracksInfo (obfuscated c.c.b.b.j3), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b;

/**
 * The tracks of the current item (passed to listeners; never reported by the stand-in).
 */
public final class j3 {

    private j3() {
    }
}
