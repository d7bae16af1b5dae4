/*
 * Declares the binding for the more_app_row layout, which holds the row's icon image view, its
 * name text view and the AppItemViewModel currently shown. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with R.layout.more_app_row. The subclass must implement setItem
 * to store the item and schedule a rebind.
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

public abstract class MoreAppRowBinding extends ViewDataBinding {
  public final ImageView appIcon;

  public final AppCompatTextView appName;

  /**
   * Item read by the subclass's bindings and click handler. It stays null until setItem is called.
   */
  protected AppItemViewModel mItem;

  protected MoreAppRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, AppCompatTextView appName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
  }

  public abstract void setItem(AppItemViewModel item);

  public static MoreAppRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so callers without a custom
    // component can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreAppRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.more_app_row, root, attachToRoot, component);
  }
}
