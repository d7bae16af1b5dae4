// Stand-in only (no such class in the Google Mobile Ads SDK): where the ads stand-in ends every load and show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * No ad is ever filled: every load ends, on the main looper as with the real SDK, in the caller's failure
 * callback with a "no fill" LoadAdError, and no reward is granted. Only a test's own call to
 * {@link #setFillForTest} / {@link #setGrantRewardForTest} changes that.
 */
public final class StandInAds {
    /** The SDK's code for "the request succeeded but no ad was returned". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static volatile boolean fillForTest;
    private static volatile boolean grantRewardForTest;

    private StandInAds() {
    }

    /** Test hook: loads started while this is true succeed. Off by default. */
    public static void setFillForTest(boolean fill) {
        fillForTest = fill;
    }

    /** Test hook: a shown (test-filled) rewarded ad grants its reward while this is true. Off by default. */
    public static void setGrantRewardForTest(boolean grant) {
        grantRewardForTest = grant;
    }

    /**
     * Ends a load on the main looper: onFilled if a test asked for fills when the load started, otherwise
     * onFailed with a no-fill error.
     */
    public static void endLoad(Runnable onFilled, Consumer<LoadAdError> onFailed) {
        final boolean filled = fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                onFilled.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /**
     * Shows a (test-filled) full-screen ad: it is shown and seen, then, on a later turn of the main looper,
     * closed. onEarned runs before the close only if a test asked for rewards.
     */
    public static void show(FullScreenContentCallback callback, Runnable onEarned) {
        final boolean earned = grantRewardForTest && onEarned != null;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        handler.post(() -> {
            if (earned) {
                onEarned.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
