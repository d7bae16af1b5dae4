/*
 * Holds final references to the policy screen's ad view, back button and title text, plus a
 * mutable view model reference that the subclass sets and reads when the back button is clicked.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.ui.policy.PolicyViewModel;

public abstract class PolicyBinding extends ViewDataBinding {

  public final ImageButton backButton;

  /**
   * Null until setPolicyState runs; back clicks before then do nothing.
   */
  protected PolicyViewModel policyViewModel;

  public final View adView;

  public final AppCompatTextView titleText;

  protected PolicyBinding(Object _bindingComponent, View _root, int _localFieldCount, View adView,
      ImageButton backButton, AppCompatTextView titleText, LinearLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backButton = backButton;
    this.titleText = titleText;
  }
}
