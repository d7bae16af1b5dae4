// Stand-in for the Google Mobile Ads SDK's AdLoadCallback (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * Base of the full-screen ad load callbacks: exactly one of the two methods is called per load.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
