// Stand-in for ExoPlayer's video.VideoSize (obfuscated c.c.b.b.y3.z), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b.y3;

/**
 * The size of the video (passed to listeners; never reported by the stand-in).
 */
public final class z {

    private z() {
    }
}
