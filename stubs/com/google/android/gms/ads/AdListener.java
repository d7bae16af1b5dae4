// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * Told how a banner or native ad load ended.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
