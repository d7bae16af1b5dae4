/*
 * Holds the switch from the notification setting layout in notifySwitch and hands the binding
 * component, root and local field count to ViewDataBinding.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationSwitchBinding extends ViewDataBinding {
  public final SwitchCompat notifySwitch;

  protected NotificationSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchShowNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notifySwitch = switchShowNotification;
  }
}
