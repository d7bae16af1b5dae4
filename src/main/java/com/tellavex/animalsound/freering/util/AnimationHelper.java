/*
 * Plays a short scale pulse on a view. Two ValueAnimators, one growing and one shrinking, are
 * chained in an AnimatorSet, and each writes its animated value to both scale axes.
 */
package com.tellavex.animalsound.freering.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class AnimationHelper {
    /**
     * Grows the view to 1.3x over 200 ms, then shrinks it back to 1.0x over 200 ms, a 400 ms
     * pulse. A null view makes the updates do nothing.
     */
    public static void pulseView(final View view) {
        AnimatorSet pulseAnimator = new AnimatorSet();

        // Both halves use DecelerateInterpolator, so each moves fast at first and eases into its
        // end value.
        ValueAnimator scaleUp = ValueAnimator.ofFloat(1.0f, 1.3f);
        scaleUp.setDuration(200);
        scaleUp.setInterpolator(new DecelerateInterpolator());
        scaleUp.addUpdateListener(animatorUpdateListener -> {
            // ofFloat animators give boxed Float values. X and Y get the same value, so the view
            // keeps its proportions.
            Float value = (Float) animatorUpdateListener.getAnimatedValue();

            if (view != null) {
                view.setScaleY(value);
                view.setScaleX(value);
            }
        });

        ValueAnimator scaleDown = ValueAnimator.ofFloat(1.3f, 1.0f);
        scaleDown.setDuration(200);
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleDown.addUpdateListener(animatorUpdateListener -> {
            Float value = (Float) animatorUpdateListener.getAnimatedValue();

            if (view != null) {
                view.setScaleY(value);
                view.setScaleX(value);
            }
        });
        pulseAnimator.play(scaleUp);
        // Chaining with after makes the shrink start only once the grow has ended; played
        // independently, both would run at once.
        pulseAnimator.play(scaleDown).after(scaleUp);
        // As with any ValueAnimator, this must be called on a thread that has a Looper.
        pulseAnimator.start();

    }
}
