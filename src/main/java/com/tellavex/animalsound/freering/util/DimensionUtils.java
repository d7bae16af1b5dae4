/*
 * Converts dp to pixels with the system display density and truncates the result: 10 dp at density
 * 2.625 gives 26.25, which becomes 26.
 */
package com.tellavex.animalsound.freering.util;

import android.content.res.Resources;

public final class DimensionUtils {

    /**
     * Converts dp to whole pixels with the screen density.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
