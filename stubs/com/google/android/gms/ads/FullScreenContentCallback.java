// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * Told when a full-screen ad (interstitial, rewarded, app-open) shows, is seen, fails to show or is closed.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }
}
