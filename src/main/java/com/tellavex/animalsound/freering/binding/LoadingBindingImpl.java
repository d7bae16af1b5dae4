/*
 * Builds the loading binding from an inflated view tree. mapBindings fills three slots: the root
 * CardView at 0, kept privately in mboundView0, the loading view at 1 and the title at 2. The
 * constructor then tags the root and calls invalidateAll, whose flag stays set until
 * executeBindings clears it. No variables are bound, so a rebind changes no view.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;

public class LoadingBindingImpl extends LoadingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.loading_view, 1);
    sViewsWithIds.put(R.id.title_waiting_content, 2);
  }
  private final androidx.cardview.widget.CardView mboundView0;

  public LoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // The count 3 covers slot 0 for the root plus the two ids mapped to 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    super(bindingComponent, root, 0
            , (com.tellavex.animalsound.freering.ui.custom.loading.LoadingView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
    );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the lock because a long field write need not be atomic without it.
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
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
  // pending binding bits, all set until the first rebind
  private  long dirtyFlags = 0xffffffffffffffffL;
}
