/*
 * Holds the splash screen's root layout, loading progress bar and note text for SplashBinding,
 * which finds these views in the inflated layout and passes them here.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final ProgressBar loadingProgress;
    public final AppCompatTextView txtSplashNote;
  /**
   * Arguments are taken by position, and SplashBinding supplies them in this order from its
   * bindings array.
   */
  protected SplashBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout rootLayout, Guideline guideline, Guideline guideline2,
                              Guideline guideline3, Guideline guideline4, ProgressBar loadingProgress,
                              AppCompatTextView splashName, AppCompatTextView txtSplashNote) {
    super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.loadingProgress = loadingProgress;
      this.txtSplashNote = txtSplashNote;
  }
}
