/*
 * Builds the success dialog binding from an inflated view tree and keeps a single pending-rebind
 * flag. The public constructor has mapBindings fill six slots. The private one casts them into the
 * base fields, tags the root and schedules a rebind through invalidateAll. executeBindings only
 * clears the flag, so a rebind changes no view content.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;

public class AnimalSuccessBindingImpl extends AnimalSuccessBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.icon_question_animal, 1);
    // title_success takes slot 2 and title_question slot 3; the private constructor passes slot 3
    // as the question title and slot 2 as successTitle, matching the base parameter order.
    sViewsWithIds.put(R.id.title_success, 2);
    sViewsWithIds.put(R.id.title_question, 3);
    sViewsWithIds.put(R.id.btnAccept, 4);
    sViewsWithIds.put(R.id.btnCancel, 5);
  }

  public AnimalSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AnimalSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
    );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The lock matters because the JVM may split a plain long write into two halves, so an
    // unlocked reader in hasPendingBindings could see half of it.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
  // pending binding bits, all set until the first rebind
  private  long dirtyFlags = 0xffffffffffffffffL;
}
