// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAdLoadCallback (com.google.android.gms.ads.admanager), which no registry here serves.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Told how an interstitial load ended.
 */
public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
