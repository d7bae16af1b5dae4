// Stand-in for ExoPlayer's audio.AudioAttributes (obfuscated c.c.b.b.n3.p), which no registry here serves; hands on to android.media.AudioAttributes.
package c.c.b.b.n3;

import android.media.AudioAttributes;

/**
 * How the audio is used. Member name is the caller's: f DEFAULT (media usage, unknown content type).
 */
public final class p {
    /** DEFAULT */
    public static final p f = new p(AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_MEDIA);

    private final int contentType;
    private final int usage;

    private p(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    /** The same attributes for android.media.MediaPlayer. */
    public AudioAttributes toPlatform() {
        return new AudioAttributes.Builder().setContentType(contentType).setUsage(usage).build();
    }
}
