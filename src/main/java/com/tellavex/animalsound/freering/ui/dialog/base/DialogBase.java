/*
 * A view-model base for dialogs that passes null for both of its constructor dependencies.
 */
package com.tellavex.animalsound.freering.ui.dialog.base;

import com.tellavex.animalsound.freering.base.BaseViewModel;

public class DialogBase extends BaseViewModel<Object> {

  protected DialogBase() {
    super(null, null);
  }
}
