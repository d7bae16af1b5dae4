/*
 * Binds the search screen layout to SearchBinding. It finds the search field, back and search
 * icons, hashtag and result lists, empty-state views, toolbar, ad slot, UI group and nested
 * navigation host by resource id and passes them on by position. Beyond that wiring it binds no
 * expressions: setVariable accepts the viewModel id, onFieldChange never requests a rebind, and
 * executeBindings only clears mDirtyFlags.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.search.SearchPresenter;

public class SearchFragmentBinding extends SearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * The root ConstraintLayout from slot 0 is kept here rather than passed to SearchBinding, only
     * so its binding tag can be cleared.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2, and any
     * non-zero value means a pass is pending.
     */
    private long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_ad, 1);
        viewsWithIds.put(R.id.viewToolbar, 2);
        viewsWithIds.put(R.id.txt_app_name, 3);
        viewsWithIds.put(R.id.ivBack, 4);
        viewsWithIds.put(R.id.edtSearch, 5);
        viewsWithIds.put(R.id.ivSearch, 6);
        viewsWithIds.put(R.id.rcvHashtag, 7);
        viewsWithIds.put(R.id.rcvSearchResult, 8);
        viewsWithIds.put(R.id.viewEmpty, 9);
        viewsWithIds.put(R.id.tvEmpty, 10);
        viewsWithIds.put(R.id.groupSearchUI, 11);
        viewsWithIds.put(R.id.my_nav_host_fragment, 12);
    }

    public SearchFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 13 slots from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }
    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in SearchBinding's parameter order, not index order: the edit field
        // (slot 5) comes first and the toolbar (slot 2) comes last. Reordering these arguments
        // would silently swap views of the same type, such as the two RecyclerViews at slots 7 and
        // 8.
        super(bindingComponent, root, 0
                , (AppCompatEditText) bindings[5]
                , (Group) bindings[11]
                , (ImageView) bindings[4]
                , (ImageView) bindings[6]
                , (View) bindings[1]
                , (FragmentContainerView) bindings[12]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[8]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[3]
                , (LinearLayout) bindings[9]
                , (View) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // 0x2 is the only bit this class sets, and executeBindings ignores which bits are set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }



    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            // A value that is not a SearchPresenter throws ClassCastException here.
            setViewModel((com.tellavex.animalsound.freering.ui.search.SearchPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.tellavex.animalsound.freering.ui.search.SearchPresenter ViewModel) {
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
            // Clearing the flags is the whole pass; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
