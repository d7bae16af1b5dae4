/*
 * Callbacks a rate dialog gives its host: onRateResult with a result code and its extra data, or
 * onRateDialogClosed with the dialog's type when it closes without a result.
 */
package com.tellavex.animalsound.freering.ui.dialog.rateapp.ui;

import android.os.Bundle;

/**
 * Answers of the rate dialogs; the result codes are the dialog types of BaseActivity (1 invite,
 * 2 rate, 3 store, 4 feedback).
 */
public interface RateAppListener {
    void onRateResult(int result, Bundle data);

    /**
     * The dialog of this type was closed without a result.
     */
    void onRateDialogClosed(int type);
}
