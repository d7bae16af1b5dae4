/*
 * Finds the rate-app dialog's views by id into a six-slot array and passes them to the superclass.
 * It keeps the root in its own field, which must be a RateAppLayout. No expressions are bound, so
 * executeBindings only clears the flag. setVariable accepts id 1 as a DialogBase and hands it to a
 * setter that stores nothing.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.dialog.base.DialogBase;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.RateAppLayout;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.RatingBar;

public class RateAppDialogBindingImpl extends RateAppDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 follow this order: message layout, status text, rating bar, rate button, close
    // button.
    sViewsWithIds.put(R.id.layout_dialog_rate_msg, 1);
    sViewsWithIds.put(R.id.txt_rate_status, 2);
    sViewsWithIds.put(R.id.ratingBar, 3);
    sViewsWithIds.put(R.id.btn_rate, 4);
    sViewsWithIds.put(R.id.btn_close_rate, 5);
  }

  /**
   * Cast from slot 0, so the layout's root view must be a RateAppLayout or the constructor throws
   * a ClassCastException.
   */
  private final RateAppLayout mboundView0;

  private long mDirtyFlags = -1;

  public RateAppDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root plus the five ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private RateAppDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass order (close, rate, message layout, rating bar, status), so
    // the indices run 5, 4, 1, 3, 2.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (LinearLayout) bindings[1]
        , (RatingBar) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (RateAppLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag set. It means a full pass is pending until executeBindings zeroes
        // it.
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
      // Id 1 is cast to DialogBase, so any other type passed for it throws a ClassCastException.
      // Other ids return false.
      setRateAppItem((DialogBase) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRateAppItem(DialogBase RateAppItem) {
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
