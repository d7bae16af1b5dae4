// Stand-in for the Google Mobile Ads SDK's MediaContent (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * The main image or video of a native ad.
 */
public interface MediaContent {
    VideoController getVideoController();
}
