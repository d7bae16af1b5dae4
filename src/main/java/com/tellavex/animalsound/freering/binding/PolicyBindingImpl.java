/*
 * Binds the policy screen and forwards its back button to the view model. The constructor maps
 * five slots, clears the tags of the root and back button, and creates one click listener that
 * calls back into onItemClick. invalidateAll then sets bit 0x2, so the first executeBindings
 * attaches that listener. setPolicyState stores the model, sets bit 0x1, notifies observers and
 * requests a rebind, and onItemClick reads the stored model on a press.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.listener.ItemClickListener;
import com.tellavex.animalsound.freering.ui.policy.PolicyViewModel;

public class PolicyBindingImpl extends PolicyBinding implements ItemClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.layout_ad, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.text_info, 4);
  }
  private final android.widget.RelativeLayout mboundView0;
  private final android.view.View.OnClickListener backClickListener;

  public PolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    // The back button comes from slot 1, which has no entry in sViewsWithIds; the ids cover only
    // slots 2 to 4.
    super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
    );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.backButton.setTag(null);
    setRootTag(root);
    // forwards back button clicks to onItemClick with id 1
    backClickListener = new ItemClickListener(this, 1);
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (1 == variableId) {
        setPolicyState((PolicyViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared in one locked step, so a bit that setPolicyState sets during
    // the rest of this pass stays pending for the next one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only the full-rebind bit installs the listener: after construction 0x2 is set and the
    // listener attaches, while a later setPolicyState sets only 0x1 and leaves it as is.
    if ((dirtyFlags & 0x2L) != 0) {
        this.backButton.setOnClickListener(backClickListener);
    }
  }
  public void setPolicyState(PolicyViewModel PolicyState) {
    this.policyViewModel = PolicyState;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
  }
  @Override
  public final void onItemClick(int position, android.view.View view) {
    boolean policyStateJavaLangObjectNull = false;
    com.tellavex.animalsound.freering.ui.policy.PolicyViewModel policyState = policyViewModel;

    // The model is read once into a local, so a click before setPolicyState, or after it was set
    // to null, does nothing; position and view are not consulted.
    policyStateJavaLangObjectNull = (policyState) != (null);
    if (policyStateJavaLangObjectNull) {
        policyState.onBackClicked();
    }
  }
  // bit 0x1: policy state changed, bit 0x2: full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;
}
