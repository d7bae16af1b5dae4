// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd (com.google.android.gms.ads.admanager), which no registry here serves.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;

/**
 * An interstitial ad. No ad is ever filled: every load ends in the callback's onAdFailedToLoad, unless a
 * test asked for fills (see {@link StandInAds}).
 */
public final class AdManagerInterstitialAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;

    private AdManagerInterstitialAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        // A filled load always names the AdMob adapter here; the SDK names whichever adapter
        // served the ad.
        StandInAds.endLoad(() -> loadCallback.onAdLoaded(new AdManagerInterstitialAd(new ResponseInfo(
                com.google.ads.mediation.admob.AdMobAdapter.class.getName()))), loadCallback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        StandInAds.show(fullScreenContentCallback, null);
    }
}
