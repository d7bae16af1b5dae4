// Stand-in for ExoPlayer's metadata.Metadata (obfuscated c.c.b.b.s3.a_2), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b.s3;

/**
 * Timed metadata of a stream (passed to listeners; never reported by the stand-in).
 */
public final class a_2 {

    private a_2() {
    }
}
