// Stand-in for the Google Mobile Ads SDK's VideoController (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * Controls the video of an ad. The stand-in's ads carry no video.
 */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // Kept but never called in this stub; the SDK calls it as the video plays.
        this.callbacks = callbacks;
    }

    /** Told of the video's progress. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
