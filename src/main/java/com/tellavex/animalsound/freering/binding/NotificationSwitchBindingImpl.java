/*
 * Maps the notification layout's root LinearLayout and its switch, and keeps the usual dirty-flag
 * bookkeeping without binding any data: executeBindings only clears the flags. setVariable accepts
 * variable id 1 as a MainPresenter and hands it to a setter that stores nothing.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.main.MainPresenter;

public class NotificationSwitchBindingImpl extends NotificationSwitchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The switch goes to slot 1, and slot 0 is the root. That is why mapBindings is asked for 2
    // slots.
    sViewsWithIds.put(R.id.switch_show_notification, 1);
  }

  private final LinearLayout root;

  private long mDirtyFlags = -1;

  public NotificationSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private NotificationSwitchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No local fields, because nothing observable is registered.
    super(bindingComponent, root, 0
        , (SwitchCompat) bindings[1]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this binding uses. hasPendingBindings reports true until
        // executeBindings zeroes it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      // Returns true for id 1 even though the value is dropped. Any other id returns false.
      setNotificationItem((MainPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNotificationItem(MainPresenter NotificationItem) {
    // no binding expression reads this variable
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
