/*
 * Binds the splash layout. The constructor finds the guidelines, app name, loading view and note
 * text by resource id and passes them, together with the root, to SplashBaseBinding. The class
 * binds no expressions: setVariable routes the viewModel id to setViewModel, onFieldChange never
 * requests a rebind, and executeBindings only resets mDirtyFlags, so a pending pass changes no
 * views.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.splash.SplashPresenter;

public class SplashBinding extends SplashBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps resource ids to slots 1 to 7; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x2; any non-zero value means a
     * pass is pending.
     */
    private long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline, 1);
        viewsWithIds.put(R.id.guideline2, 2);
        viewsWithIds.put(R.id.splash_name, 3);
        viewsWithIds.put(R.id.guideline3, 4);
        viewsWithIds.put(R.id.guideline4, 5);
        viewsWithIds.put(R.id.loading_view, 6);
        viewsWithIds.put(R.id.txt_splash_note, 7);
    }

    public SplashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private SplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slots 4 and 5 fill guideline3 and guideline4,
        // and slot 3 (splash_name) goes in as splashName after the progress bar.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[1]
                , (Guideline) bindings[2]
                , (Guideline) bindings[4]
                , (Guideline) bindings[5]
                , (ProgressBar) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[7]
        );
        // Clears the root's binding tag, then stores this binding on the root so the library can
        // return it for that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }



  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      // A value that is not a SplashPresenter throws ClassCastException here.
      setViewModel((com.tellavex.animalsound.freering.ui.splash.SplashPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.tellavex.animalsound.freering.ui.splash.SplashPresenter ViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every slot, so no field change schedules a rebind.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Resetting the flags is the whole pass; no view is written.
      mDirtyFlags = 0;
    }
  }
}
