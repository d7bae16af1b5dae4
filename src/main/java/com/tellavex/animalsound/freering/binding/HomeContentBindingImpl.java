/*
 * Concrete binding that maps the tab layout and recycler view into a three-slot array, hands them
 * to the abstract binding and keeps the root LinearLayout. Its dirty flags drive the binding
 * cycle. The constructor calls invalidateAll, requestRebind schedules executeBindings, which
 * clears the flags, and hasPendingBindings reports whether any flag is still set.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellavex.animalsound.freering.R;

/**
 * Binding for fragment_home_content. The view model is accepted as variable 1 but nothing is
 * bound from it.
 */
public class HomeContentBindingImpl extends HomeContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so tab_layout takes slot 1 and recycler_view slot 2; the constructor's
    // casts rely on these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  private final LinearLayout mboundView0;

  /**
   * Starts at -1 so the binding is pending from the moment it is created.
   */
  private long mDirtyFlags = -1;

  public HomeContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HomeContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (TabLayout) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // No bit is read in executeBindings and hasPendingBindings only tests for nonzero, so this
        // value serves purely as a pending mark.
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
    // 1 is the id of the viewModel variable; the layout binds nothing from it.
    return 1 == variableId;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observable field is registered and no change
    // ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
