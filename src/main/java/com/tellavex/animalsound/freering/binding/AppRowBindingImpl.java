/*
 * Binds one featured-app row to an AppItemViewModel: the icon follows viewModel.imageUrl and the
 * name text follows viewModel.name. Each observable field has its own dirty bit, so a change to
 * one redoes only the work that reads it. Setting the view model or invalidating redoes both, and
 * the row click is attached on full rebinds only. A click calls onAppClick on whatever view model
 * is bound at that moment.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tellavex.animalsound.freering.listener.ItemClickListener;
import com.tellavex.animalsound.freering.ui.main.apps.AppItemViewModel;
import com.tellavex.animalsound.freering.util.ImageLoader;

public class AppRowBindingImpl extends AppRowBinding implements ItemClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // All three slots are found by their tags.
    sViewsWithIds = null;
  }

  /**
   * Inside the constructor a bare root is the View parameter, while this.root is this field; both
   * hold the same view from slot 0.
   */
  private final LinearLayout root;

  /**
   * One listener covers the whole row; onItemClick does not read its id 1.
   */
  private final View.OnClickListener mCallback;

  // 0x1L: viewModel.imageUrl changed, 0x2L: viewModel.name changed, 0x4L: viewModel changed,
  // 0x8L: full rebind
  private long mDirtyFlags = -1;

  public AppRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AppRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field 0 is viewModel.imageUrl and local field 1 is viewModel.name.
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.appIcon.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.appName.setTag(null);
    setRootTag(root);
    mCallback = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone is enough for a full pass, since 0xd, 0xe and the click check all include it.
        mDirtyFlags = 0x8L;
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
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((AppItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(AppItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // 0x4 lies in both 0xd and 0xe, so a new view model rereads both fields.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelName((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
    // Field id 0 is what the field reports when it is set as a whole.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copied and cleared under the lock, so changes that land during binding are kept for the
        // next pass.
        mDirtyFlags = 0;
    }
        String viewModelName = null;
        AppItemViewModel viewModel = mViewModel;
        ObservableField<String> viewModelNameField = null;
        ObservableField<String> viewModelImageUrlField = null;
        String viewModelImageUrl = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is imageUrl 0x1, viewModel 0x4 and full 0x8 together.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrlField = viewModel.imageUrl;
                }
                // Re-registering here lets a later imageUrl.set on the new field reach
                // onFieldChange as local field 0; a null field removes the old registration.
                updateRegistration(0, viewModelImageUrlField);

                if (viewModelImageUrlField != null) {
                    // read viewModel.imageUrl.get()
                    viewModelImageUrl = viewModelImageUrlField.get();
                }
            }
            // 0xe is name 0x2, viewModel 0x4 and full 0x8 together.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelNameField = viewModel.name;
                }
                updateRegistration(1, viewModelNameField);

                if (viewModelNameField != null) {
                    // read viewModel.name.get()
                    viewModelName = viewModelNameField.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs with a null url when there is no view model or no value; what is shown then is
            // up to ImageLoader.
            ImageLoader.loadDefaultAppImage(this.appIcon, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.root.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null name is passed through to setText as well.
            TextViewBindingAdapter.setText(this.appName, viewModelName);
        }
  }

  /**
   * A click with no view model bound does nothing.
   */
  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    AppItemViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.onAppClick();
    }
  }
}
