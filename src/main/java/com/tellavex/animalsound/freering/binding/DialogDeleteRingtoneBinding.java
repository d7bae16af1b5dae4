/*
 * Holds the accept and cancel buttons of the delete-ringtone dialog so the code showing it can
 * reach them; the layout binds no variables.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the two buttons of the delete-ringtone dialog. The title view is passed in but not stored.
 */
public abstract class DialogDeleteRingtoneBinding extends ViewDataBinding {
  public final AppCompatTextView acceptButton;

  public final AppCompatTextView cancelButton;

  /**
   * The three views arrive already found. _localFieldCount goes to ViewDataBinding, and the Impl
   * passes 0.
   */
  protected DialogDeleteRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView acceptButton, AppCompatTextView cancelButton,
      AppCompatTextView titleQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
  }
}
