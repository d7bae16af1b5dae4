// Stand-in for ExoPlayer's PlaybackException (obfuscated c.c.b.b.o2), which no registry here serves.
package c.c.b.b;

/**
 * Why playback failed: the data source could not be opened, or android.media.MediaPlayer reported an error.
 */
public class o2 extends Exception {

    public o2(String message, Throwable cause) {
        super(message, cause);
    }
}
