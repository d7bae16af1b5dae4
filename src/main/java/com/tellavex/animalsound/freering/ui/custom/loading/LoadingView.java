/*
 * ProgressBar that forces indeterminate mode in its XML constructor, whatever the layout
 * attributes set.
 */
package com.tellavex.animalsound.freering.ui.custom.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown while a task runs; it has no progress value.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
