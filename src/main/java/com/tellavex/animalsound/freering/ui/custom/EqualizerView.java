/*
 * Shows a row of bar views that move up and down like a level meter. The constructor reads XML
 * attributes and builds the bars, and each setter that changes layout rebuilds them. A rebuild
 * also drops the animators, so the next start creates fresh ones. In normal mode startEqualizer
 * plays one AnimatorSet of random scaleY keyframes, and stopEqualizer pauses it and shrinks the
 * bars to zero. In power-save mode with runInBatterySafeMode set, a background thread instead
 * posts random heights to the bars until playing turns false.
 */
package com.tellavex.animalsound.freering.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class EqualizerView extends LinearLayout {
    // Read by the power-save thread while the UI thread rebuilds the bars.
    List<View> bars = new CopyOnWriteArrayList<>();
    /**
     * Holds the rise animators while riseSet is built; stopEqualizer and clearBars empty it.
     */
    ArrayList<Animator> animators = new ArrayList<>();
    /**
     * Volatile because the power-save thread checks it in its loop while the UI thread changes it.
     */
    volatile Boolean playing = false;
    int animationDuration = 3000;
    int barCount = 20;
    /**
     * -1 equals LayoutParams.MATCH_PARENT. Any value of -1 or less gives each bar weight 1, so the
     * bars share the row by weight.
     */
    int barWidth = -1;
    int marginLeft = 1;
    int marginRight = 1;
    boolean runInBatterySafeMode = false;
    /**
     * Height of the whole view in pixels, taken once after the first layout with a non-zero
     * height. Until then it is 0, and the power-save thread sets bar heights to 0.
     */
    int measuredHeight;
    /**
     * startEqualizer builds riseSet lazily and stopEqualizer builds fadeSet; clearBars sets both
     * back to null.
     */
    AnimatorSet riseSet;
    AnimatorSet fadeSet;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        buildBars();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EqualizerView, 0, 0);

        try {
            // The indexes follow the order of R.styleable.EqualizerView. Dimensions are truncated
            // to whole pixels.
            runInBatterySafeMode = typedArray.getBoolean(R.styleable.EqualizerView_runInBatterySafeMode, false);
            typedArray.getInt(R.styleable.EqualizerView_barColor, 0xFF444444);
            animationDuration = typedArray.getInt(R.styleable.EqualizerView_animationDuration, 3000);
            barCount = typedArray.getInt(R.styleable.EqualizerView_barCount, 20);
            barWidth = (int) typedArray.getDimension(R.styleable.EqualizerView_barWidth, -1);
            marginLeft = (int) typedArray.getDimension(R.styleable.EqualizerView_marginLeft, 1);
            marginRight = (int) typedArray.getDimension(R.styleable.EqualizerView_marginRight, 1);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Adds barCount bars, each at scaleY 0, so nothing shows until animated. A count of 0 or less
     * adds none. On OutOfMemoryError it logs the error and keeps the bars already added.
     */
    private void buildBars() {
        try {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            for (int i = 0; i < barCount; i++) {
                View bar = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, LayoutParams.MATCH_PARENT);
                //if layout_width > 0, weight may not work
                params.weight = barWidth <= -1 ? 1 : 0;
                params.setMargins(marginLeft, 0, marginRight, 0);
                bar.setLayoutParams(params);
                bar.setScaleY(0);
                bar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.equalizer_bar_color));
                addView(bar);
                // The pivot goes at the bar's bottom once it has a height, so scaling grows upward
                // from the base.
                setPivots(bar);

                bars.add(bar);
            }
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // gets called after layout has been done but before display
                    // so we can get the height
                    if (getHeight() > 0) {
                        measuredHeight = getHeight();
                        // Removing the listener keeps the first non-zero height; later size
                        // changes do not update measuredHeight.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } catch (OutOfMemoryError error) {
            Logger.warn(error, "Error when init equalizer view");
        }
    }

    /**
     * Always false below API 21, where PowerManager.isPowerSaveMode does not exist.
     */
    private boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && powerManager.isPowerSaveMode();
    }

    /**
     * Runs before every rebuild. Setting both sets to null makes the next start and stop build
     * animators for the new bars.
     */
    private void clearBars() {
        removeAllViews();
        bars.clear();
        animators.clear();
        riseSet = null;
        fadeSet = null;
    }

    private void setPivots(final View bar) {
        bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bar.getHeight() > 0) {
                    bar.setPivotY(bar.getHeight());
                    // removeOnGlobalLayoutListener exists only from API 16, so on older devices
                    // the listener stays and sets the pivot on every layout.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Power-save mode is checked on every call, so the same view can switch between the thread and
     * the animator path.
     */
    public void startEqualizer() {
        playing = true;
        if (isPowerSaveMode()) {
            if (runInBatterySafeMode) {
                // Each call starts a new thread, which runs until stopEqualizer or pauseEqualizer
                // sets playing to false.
                Thread randomBarsThread = new Thread(randomBarsRunnable);
                randomBarsThread.start();
            }
        } else {
            if (riseSet == null) {
                for (int i = 0; i < bars.size(); i++) {
                    // creating random scale levels
                    Random random = new Random();
                    float[] randomScales = new float[30];
                    for (int j = 0; j < 30; j++) {
                        randomScales[j] = random.nextFloat();
                    }

                    ObjectAnimator riseAnimation = ObjectAnimator.ofFloat(bars.get(i), "scaleY", randomScales);
                    riseAnimation.setRepeatCount(-1);
                    riseAnimation.setRepeatMode(ObjectAnimator.REVERSE);
                    animators.add(riseAnimation);
                }
                riseSet = new AnimatorSet();
                riseSet.playTogether(animators);
                riseSet.setDuration(animationDuration);
                riseSet.setInterpolator(new LinearInterpolator());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (riseSet.isPaused()) {
                    riseSet.resume();
                }
                return;
            } else if (riseSet.isStarted()) {
                return;
            }
            // Reached when the set is first built, or on pre-KITKAT devices after stopEqualizer
            // has ended it.
            riseSet.start();
        }
    }

    public void rebuildBars() {
        // Dropping riseSet makes the next startEqualizer build new animators for the new bars.
        clearBars();
        buildBars();
    }

    public void stopEqualizer() {
        playing = false;
        if (isPowerSaveMode()) {
            if (runInBatterySafeMode) {
                // Rebuilding restores the MATCH_PARENT heights that the power-save thread changed
                // and resets scaleY to 0.
                clearBars();
                buildBars();
            }
            return;
        }
        // Pausing on API 19 and later lets startEqualizer resume from the same point. Older
        // versions end the set, so the next start replays it from the beginning.
        if (riseSet != null && riseSet.isRunning() && riseSet.isStarted()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                riseSet.end();
            } else {
                riseSet.pause();
            }
        }
        // Each bar gets a 200 ms animation to scaleY 0 from wherever it stands. animators is empty
        // at this point, so playTogether adds nothing.
        if (fadeSet == null) {
            animators.clear();
            fadeSet = new AnimatorSet();
            for (View bar : bars) {
                fadeSet.play(ObjectAnimator.ofFloat(bar, "scaleY", 0));
            }
            fadeSet.playTogether(animators);
            fadeSet.setDuration(200);
        } else if (fadeSet.isStarted()) {
            return;
        }
        fadeSet.start();
    }

    /**
     * Holds the bars still where they are; startEqualizer goes on from there.
     */
    public void pauseEqualizer() {
        playing = false;
        if (riseSet != null && riseSet.isRunning()) {
            riseSet.pause();
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
        clearBars();
        buildBars();
    }

    public void setBarColor(int barColor) {
        clearBars();
        buildBars();
    }

    public void setBarColor(String barColor) {
        Color.parseColor(barColor);
        clearBars();
        buildBars();
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
        clearBars();
        buildBars();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        clearBars();
        buildBars();
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        clearBars();
        buildBars();
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        clearBars();
        buildBars();
    }

    public void setRunInBatterySafeMode(boolean runInBatterySafeMode) {
        this.runInBatterySafeMode = runInBatterySafeMode;
    }

    public void setShowInRingItem(boolean showInRingItem) {
        this.marginLeft = 2;
        this.marginRight = 2;
        this.barCount = 4;
        // 3.5 dp in pixels, truncated: a density of 3.0 gives 10.5, which is stored as 10.
        this.barWidth = (int) (Resources.getSystem().getDisplayMetrics().density * 3.5f);
        clearBars();
        buildBars();
    }

    // in power save mode the bar heights are changed directly every 80 ms
    private Runnable randomBarsRunnable = new Runnable() {
        @Override
        public void run() {
            Random random = new Random();
            while (playing) {
                for (final View view : bars) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because it is posted to the bar. For example,
                            // measuredHeight 200 and nextFloat 0.25 give a height of 50 px.
                            double v = measuredHeight * random.nextFloat();
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.height = (int) v;
                            view.setLayoutParams(layoutParams);
                            view.invalidate();
                        }
                    });
                }
                try {
                    // Waits 80 ms between rounds. An interruption is printed, and the loop carries
                    // on while playing is true.
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
