/*
 * Forwards the store step's two button clicks to a RateAppListener set through setCallback; until
 * one is set, clicks do nothing.
 */
package com.tellavex.animalsound.freering.ui.dialog.rateapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tellavex.animalsound.freering.R;

/**
 * Store step of the rate flow. Rate reports result code 3 with no data, and close calls
 * onRateDialogClosed(3).
 */
public class RateAppOnStoreLayout extends LinearLayout {
    private RateAppListener callback;

    public RateAppOnStoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onRateClicked(View v) {
        if (callback != null) callback.onRateResult(3, null);
    }

    private void onCloseClicked(View v) {
        if (callback != null) callback.onRateDialogClosed(3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only after inflation finishes, when btn_rate and btn_close_rate
        // exist; a layout missing either id throws here.
        findViewById(R.id.btn_rate).setOnClickListener(v -> onRateClicked(v));
        findViewById(R.id.btn_close_rate).setOnClickListener(v -> onCloseClicked(v));
    }

    public void setCallback(RateAppListener callback) {
        this.callback = callback;
    }
}
