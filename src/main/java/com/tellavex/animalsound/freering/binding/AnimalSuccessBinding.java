/*
 * Holds final references to the success dialog's root layout, accept and cancel buttons and
 * success title, resolved by a subclass from the inflated layout and assigned once in the
 * constructor.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AnimalSuccessBinding extends ViewDataBinding {

  public final AppCompatTextView btnAccept;

  public final AppCompatTextView btnCancel;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView successTitle;

  /**
   * Four parameters share the AppCompatTextView type, so the caller's argument order alone decides
   * which view lands in successTitle.
   */
  protected AnimalSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAccept, AppCompatTextView btnCancel, ConstraintLayout rootLayout,
      ImageView iconQuestionAnimal, AppCompatTextView titleQuestion,
      AppCompatTextView successTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.rootLayout = rootLayout;
    this.successTitle = successTitle;
  }
}
