// Stand-in for ExoPlayer's audio.AudioAttributes, which no registry here serves; hands on to android.media.AudioAttributes.
package com.google.android.exoplayer2.audio;

/**
 * How the audio is used. DEFAULT: media usage, unknown content type.
 */
public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes(android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN, android.media.AudioAttributes.USAGE_MEDIA);

    private final int contentType;
    private final int usage;

    private AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    /** The same attributes for android.media.MediaPlayer. */
    public android.media.AudioAttributes toPlatform() {
        return new android.media.AudioAttributes.Builder().setContentType(contentType).setUsage(usage).build();
    }
}
