/*
 * Whole-star rating bar that keeps the last star count itself, so that each change reaches one
 * listener as a before and after pair.
 */
package com.tellavex.animalsound.freering.ui.dialog.rateapp.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row of whole stars. The listener gets the star count the bar showed before and the one it
 * shows now.
 */
public class RatingBar extends android.widget.RatingBar {
    public interface OnRatingChangeListener {
        void onRatingChange(RatingBar ratingBar, int lastStars, int stars);
    }

    /**
     * Star count last reported. It starts at 0, so the first change reports lastStars as 0: a tap
     * on the fourth star gives 0 then 4.
     */
    private int stars;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A step of 1 keeps every rating whole, so the int cast in the listener drops nothing.
        setStepSize(1.0F);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // Replaces any listener set on the base bar before. The stars field is updated even when
        // listener is null, so a listener set later still gets the right lastStars.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            int lastStars = stars;
            stars = (int) rating;
            if (listener != null) listener.onRatingChange(this, lastStars, stars);
        });
    }
}
