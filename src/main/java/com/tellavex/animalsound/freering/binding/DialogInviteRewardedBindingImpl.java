/*
 * Concrete binding that maps the dialog layout's views into an array, passes them up to the
 * abstract binding and keeps the root layout. A single dirty bit drives the binding cycle. The
 * constructor sets it through invalidateAll, requestRebind schedules executeBindings, which clears
 * it, and hasPendingBindings reports whether it is still set.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;

/**
 * Binding for dialog_invite_rewarded. It has no variables, so binding only clears the dirty flag.
 */
public class DialogInviteRewardedBindingImpl extends DialogInviteRewardedBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; the constructor's casts
   * depend on these exact slot numbers.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so mapped ids start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_question, 1);
    sViewsWithIds.put(R.id.btnAccept, 2);
    sViewsWithIds.put(R.id.btnCancel, 3);
  }

  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, all bits set, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public DialogInviteRewardedBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 4 covers the root in slot 0 and the three mapped slots 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogInviteRewardedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag the inflater left on the root view; setRootTag then links the root
    // back to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // The layout has no variables, yet every id is accepted and ignored, so setVariable reports
    // success for any id and any value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so running the bindings only resets the flag, and hasPendingBindings
        // returns false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
}
