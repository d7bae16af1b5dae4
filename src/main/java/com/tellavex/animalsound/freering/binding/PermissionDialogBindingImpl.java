/*
 * Finds the permission dialog's views by id through mapBindings and hands them to the superclass.
 * mapBindings fills an eight-slot array in which slot 0 is the root ConstraintLayout. No
 * expressions are bound, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;

public class PermissionDialogBindingImpl extends PermissionDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 7 follow the order of these ids. Slot 0 is taken by the root, which has no entry
    // here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.title_storage, 2);
    sViewsWithIds.put(R.id.storage, 3);
    sViewsWithIds.put(R.id.permission_contact_title, 4);
    sViewsWithIds.put(R.id.permission_contact_content, 5);
    sViewsWithIds.put(R.id.btnAllow, 6);
    sViewsWithIds.put(R.id.btnDeny, 7);
  }

  private long mDirtyFlags = -1;

  public PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root plus the seven ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The constructor's parameter order differs from the slot order: btnAllow is slot 6, btnDeny
    // 7, root 0, content 5, contact title 4, storage 3, title 1 and titleStorage 2. If a slot
    // changes, the matching index here must change with it.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[7]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. Any non-zero value makes hasPendingBindings return true.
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
    // Reports every variable id as set while storing nothing.
    return true;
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
