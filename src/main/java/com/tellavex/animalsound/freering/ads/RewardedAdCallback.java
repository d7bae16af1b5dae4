/*
 * Events a rewarded-ad owner receives for load, reward and close.
 */
package com.tellavex.animalsound.freering.ads;

public interface RewardedAdCallback {
    void onRewardEarned();

    void onRewardedAdLoaded();

    void onRewardedAdClosed();
}
