package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the title, accept and cancel views of the info dialog. Fields are final and assigned once
 * in the constructor.
 */
public abstract class InfoBinding extends ViewDataBinding {

  public final AppCompatTextView btnAccept;

  public final AppCompatTextView btnCancel;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleDialog;

  protected InfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAccept, AppCompatTextView btnCancel, ConstraintLayout rootLayout,
      ImageView iconDialog, AppCompatTextView titleDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.rootLayout = rootLayout;
    this.titleDialog = titleDialog;
  }
}
