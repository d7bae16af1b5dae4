// Stand-in for ExoPlayer's MediaMetadata (obfuscated c.c.b.b.g2), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b;

/**
 * The metadata of a media item (passed to listeners; never reported by the stand-in).
 */
public final class g2 {

    private g2() {
    }
}
