package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the title, content and deny views of the info dialog. Fields are final and assigned once
 * in the constructor.
 */
public abstract class InfoBinding extends ViewDataBinding {

  public final AppCompatTextView denyText;

  public final AppCompatTextView infoContent;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleDialog;

  protected InfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView denyText, AppCompatTextView infoContent, ConstraintLayout rootLayout,
      ImageView iconDialog, AppCompatTextView titleDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.denyText = denyText;
    this.infoContent = infoContent;
    this.rootLayout = rootLayout;
    this.titleDialog = titleDialog;
  }
}
