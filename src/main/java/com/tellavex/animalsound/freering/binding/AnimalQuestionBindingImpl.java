/*
 * Turns an inflated animal question layout into a binding and tracks whether a rebind is pending.
 * The public constructor maps the view tree into five slots. The private one casts those slots
 * into the base fields and then marks the binding dirty. executeBindings only clears that mark
 * because no variables are bound, and every method that touches dirtyFlags does so under the
 * instance lock.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;

public class AnimalQuestionBindingImpl extends AnimalQuestionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 holds the root layout, so the named views take slots 1 to 4; these numbers must match
    // the indexes the private constructor reads.
    sViewsWithIds.put(R.id.icon_question_animal, 1);
    sViewsWithIds.put(R.id.title_question, 2);
    sViewsWithIds.put(R.id.btnAccept, 3);
    sViewsWithIds.put(R.id.btnCancel, 4);
  }

  public AnimalQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AnimalQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
    );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with 0x1, so hasPendingBindings reports true until the
    // first executeBindings run.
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
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
  // pending binding bits, all set until the first rebind
  private  long dirtyFlags = 0xffffffffffffffffL;
}
