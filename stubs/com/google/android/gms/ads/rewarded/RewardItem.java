// Stand-in for the Google Mobile Ads SDK's RewardItem (com.google.android.gms.ads.rewarded), which no registry here serves.
package com.google.android.gms.ads.rewarded;

/**
 * The reward of a rewarded ad. The stand-in grants none unless a test asks.
 */
public interface RewardItem {
}
