/*
 * Declares the two row views and the view model slot shared with AppRowBindingImpl, and inflates
 * app_row through the default binding component.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.main.apps.AppItemViewModel;

/**
 * Base binding for a featured-app row of the home list, inflated from R.layout.app_row.
 */
public abstract class AppRowBinding extends ViewDataBinding {
  public final ImageView appIcon;

  public final AppCompatTextView appName;

  /**
   * The row's current app. The Impl reads it when binding and on click.
   */
  protected AppItemViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; AppRowBindingImpl passes
   * 2.
   */
  protected AppRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, AppCompatTextView appName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
  }

  public abstract void setViewModel(AppItemViewModel viewModel);

  /**
   * Inflates app_row. attachToRoot behaves as in LayoutInflater, and the binding returned comes
   * from the mapper registered for that layout.
   */
  public static AppRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.app_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
