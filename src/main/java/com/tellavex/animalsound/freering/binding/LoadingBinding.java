/*
 * Holds the loading layout's title text view in a final field, assigned once from the view a
 * subclass resolves and passes to the constructor.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.ui.custom.loading.LoadingView;

public abstract class LoadingBinding extends ViewDataBinding {

  public final AppCompatTextView titleText;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
