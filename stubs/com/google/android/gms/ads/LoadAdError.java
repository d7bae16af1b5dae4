// Stand-in for the Google Mobile Ads SDK's LoadAdError (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * Why an ad load failed. The stand-in never fills an ad, so every load ends with a "no fill" error.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
