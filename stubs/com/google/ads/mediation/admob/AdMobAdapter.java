// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter (com.google.ads.mediation.admob), which no registry here serves.
package com.google.ads.mediation.admob;

/**
 * Names the AdMob network when extras are attached to a request; it serves nothing.
 */
public final class AdMobAdapter {
}
