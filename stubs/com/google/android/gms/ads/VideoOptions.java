// Stand-in for the Google Mobile Ads SDK's VideoOptions (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * How ad videos play: whether they start muted.
 */
public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
