/*
 * Holds final references to the animal question dialog's root layout and its accept and cancel
 * buttons, which a subclass resolves from the inflated layout and passes in once through the
 * constructor.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AnimalQuestionBinding extends ViewDataBinding {

  public final AppCompatTextView btnAccept;

  public final AppCompatTextView btnCancel;

  public final ConstraintLayout rootLayout;

  /**
   * Arguments are matched only by position, and three share the AppCompatTextView type, so a
   * swapped call still compiles but binds the wrong view.
   */
  protected AnimalQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAccept, AppCompatTextView btnCancel, ConstraintLayout rootLayout,
      ImageView iconQuestionAnimal, AppCompatTextView titleQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.rootLayout = rootLayout;
  }
}
