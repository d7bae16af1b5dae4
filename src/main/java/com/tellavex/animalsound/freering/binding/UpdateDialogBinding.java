/*
 * Holds the update dialog's accept and cancel buttons, root ConstraintLayout and title text as
 * public final fields. The constructor stores each view after passing the component, root and
 * local field count to ViewDataBinding.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateDialogBinding extends ViewDataBinding {
  public final AppCompatTextView btnAccept;

  public final AppCompatTextView btnCancel;

  public final ConstraintLayout root;

  /**
   * The text view that shows the update dialog's title, taken from the view mapped as
   * title_update.
   */
  public final AppCompatTextView titleUpdate;

  protected UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAccept, AppCompatTextView btnCancel, ConstraintLayout root,
      AppCompatTextView titleUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.root = root;
    this.titleUpdate = titleUpdate;
  }
}
