/*
 * Holds the question dialog's accept and cancel buttons and its root ConstraintLayout as public
 * final fields. The constructor passes the component, root and local field count to
 * ViewDataBinding and then stores the three views.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class QuestionDialogBinding extends ViewDataBinding {
  public final AppCompatTextView btnAccept;

  public final AppCompatTextView btnCancel;

  public final ConstraintLayout root;

  protected QuestionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAccept, AppCompatTextView btnCancel, ConstraintLayout root,
      AppCompatTextView titleQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.root = root;
  }
}
