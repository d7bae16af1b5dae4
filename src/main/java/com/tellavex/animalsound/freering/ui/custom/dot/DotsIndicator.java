/*
 * Custom view that sizes itself to fit dotCount dots at a fixed spacing, draws them as circles
 * centred in the view and maps taps back to dot indices. setDotCount and setDotSelection change
 * the two state fields and request a redraw. onTouchEvent uses the same firstDotX as onDraw, so a
 * tap on a drawn dot resolves to that dot's index.
 */
package com.tellavex.animalsound.freering.ui.custom.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.util.DimensionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One dot per ring of an animal, centred in the view, the selected one highlighted. A tap on a
 * dot reports its index to the select listener; the selection itself only changes through
 * setDotSelection, so the player stays the one that decides which ring is current.
 */
public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3 dp and centre-to-centre spacing 12 dp, converted to pixels once when the view is
     * constructed.
     */
    private final int dotRadius = DimensionUtils.dpToPx(3.0F);
    private final int dotSpacing = DimensionUtils.dpToPx(12.0F);
    private int dotCount;
    private int selection;
    private Function1<Integer, Unit> onSelectListener;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new count starts again at the first dot.
     */
    public void setDotCount(int count) {
        dotCount = count;
        // Resetting to 0 keeps the selection valid for any count above zero.
        selection = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Throws IllegalStateException when there is no dot at that position, e.g. before
     * setDotCount or for an animal with a single ring whose dots were never set.
     */
    public void setDotSelection(int position) {
        if (position < 0 || position >= dotCount) {
            throw new IllegalStateException("No dot " + position + " among " + dotCount);
        }
        selection = position;
        invalidate();
    }

    public void setOnSelectListener(Function1<Integer, Unit> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float firstDotX() {
        // Example: width 100 and three dots at spacing 12 give (100 - 36) / 2 + 6 = 38, so the
        // centres fall at 38, 50 and 62, with the middle dot at the view's centre.
        return (getWidth() - dotCount * dotSpacing) / 2.0F + dotSpacing / 2.0F;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes one spacing of width, so three dots need 36 plus padding, and the height
        // is one diameter plus padding; resolveSize lets the parent's spec cap or override both.
        int width = dotCount * dotSpacing + getPaddingLeft() + getPaddingRight();
        int height = 2 * dotRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = firstDotX();
        float y = getHeight() / 2.0F;
        for (int i = 0; i < dotCount; i++) {
            // The colour is looked up for every dot on every draw, and only the selected index
            // gets the accent colour.
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == selection ? R.color.colorAccent : R.color.divider));
            canvas.drawCircle(x + i * dotSpacing, y, dotRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or without dots the default View handling applies; otherwise every
        // event is consumed, which keeps the gesture flowing to this view until ACTION_UP.
        if (onSelectListener == null || dotCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Rounds to the nearest centre. With the first centre at 38 and spacing 12, a tap at x
            // 55 gives round(1.42) = 1. A tap more than half a spacing beyond either end rounds
            // outside the range and is ignored.
            int position = Math.round((event.getX() - firstDotX()) / dotSpacing);
            if (position >= 0 && position < dotCount) {
                // Only reports the index; the listener decides whether to call setDotSelection.
                onSelectListener.invoke(position);
            }
        }
        return true;
    }
}
