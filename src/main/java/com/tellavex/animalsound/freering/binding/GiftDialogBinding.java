/*
 * Binds the gift dialog layout, which has no binding expressions. The constructor finds the image,
 * the question text and the accept and cancel buttons by resource id and hands them to
 * InfoBinding. The dirty-flag methods only record and clear a pending pass, and executeBindings
 * writes no views, so a rebind after construction only resets mDirtyFlags.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;

public class GiftDialogBinding extends InfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_gift, 1);
    sViewsWithIds.put(R.id.title_question, 2);
    sViewsWithIds.put(R.id.btnAccept, 3);
    sViewsWithIds.put(R.id.btnCancel, 4);
  }

  public GiftDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The array has five slots: the root at 0 and the four id-mapped views at 1 to 4.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
  }

  private GiftDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // With no observable fields the local field count is 0. Arguments follow InfoBinding's order,
    // so accept (slot 3) and cancel (slot 4) come first and the root (slot 0) comes third.
    super(bindingComponent, view, 0
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(view);
      invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as set and stores nothing, since executeBindings reads no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    // The switch is empty because no observable is registered, so every call returns false and no
    // field change schedules a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
