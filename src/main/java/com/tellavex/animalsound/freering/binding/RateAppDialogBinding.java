/*
 * Base binding for the rate-app dialog. The constructor takes the dialog's buttons, message
 * layout, rating bar and status text but forwards only the component, root and local field count
 * to ViewDataBinding, so no view is kept in a field.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.RatingBar;

public abstract class RateAppDialogBinding extends ViewDataBinding {
  protected RateAppDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCloseRate, AppCompatTextView btnRate, LinearLayout layoutDialogRateMsg,
      RatingBar ratingBar, AppCompatTextView txtRateStatus) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
