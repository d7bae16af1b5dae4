// Stand-in for ExoPlayer's trackselection.TrackSelectionArray (obfuscated c.c.b.b.v3.q), which no registry here serves; a type only, the stand-in never reports it.
package c.c.b.b.v3;

/**
 * The selected tracks (passed to listeners; never reported by the stand-in).
 */
public final class q {

    private q() {
    }
}
