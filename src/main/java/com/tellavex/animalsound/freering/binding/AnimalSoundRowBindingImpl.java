/*
 * Binds one ringtone row to a RingItemViewModel. Setting the view model, a change of its imageUrl
 * field, and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, re-registers for imageUrl changes and reloads the picture; on
 * a full rebind only, it also attaches the three click listeners. Each listener carries a number,
 * and onItemClick uses it to call the matching view model method.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.listener.ItemClickListener;
import com.tellavex.animalsound.freering.ui.custom.EqualizerView;
import com.tellavex.animalsound.freering.ui.custom.dot.DotsIndicator;
import com.tellavex.animalsound.freering.ui.main.homecontent.RingItemViewModel;
import com.tellavex.animalsound.freering.util.ImageLoader;

/**
 * Row binding of animal_sound_row. It loads the animal picture from viewModel.imageUrl and sends
 * the row, detail and favourite clicks through a single onItemClick.
 */
public class AnimalSoundRowBindingImpl extends AnimalSoundRowBinding implements ItemClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 4 are the views with bound expressions, found by their binding tags. These ids
    // fill slots 5 to 10, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_favorite, 5);
    sViewsWithIds.put(R.id.dots_indicator, 6);
    sViewsWithIds.put(R.id.equalizer_view, 7);
    sViewsWithIds.put(R.id.loading_progress, 8);
    sViewsWithIds.put(R.id.time_progress, 9);
    sViewsWithIds.put(R.id.txt_title, 10);
  }

  /**
   * Root RelativeLayout from slot 0, held only so its tag can be cleared.
   */
  private final RelativeLayout mboundView0;

  @Nullable
  private final View.OnClickListener callbackPlay;

  @Nullable
  private final View.OnClickListener callbackDetail;

  @Nullable
  private final View.OnClickListener callbackFavorite;

  // dirty flags: 0x1 viewModel.imageUrl, 0x2 viewModel, 0x4 listeners/all
  private long mDirtyFlags = -1;

  /**
   * mapBindings walks the inflated tree once and fills an array of 11 slots, with slot 0 as the
   * root, then hands it to the private constructor.
   */
  public AnimalSoundRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private AnimalSoundRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field 0 is viewModel.imageUrl. The views follow the parameter order of
    // AnimalSoundRowBinding, not slot order.
    super(bindingComponent, root, 1
        , (CardView) bindings[1]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[3]
        , (DotsIndicator) bindings[6]
        , (EqualizerView) bindings[7]
        , (ImageView) bindings[2]
        , (ProgressBar) bindings[8]
        , (ProgressBar) bindings[9]
        , (AppCompatTextView) bindings[10]
        );
    // The tags used to find views are cleared once the views are held.
    this.cardView.setTag(null);
    this.imageCover.setTag(null);
    this.imageDownload.setTag(null);
    this.imageSetting.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root view, which is how a later bind call on the same
    // view finds it again.
    setRootTag(root);
    // The number given to each listener is the sourceId that onItemClick receives.
    this.callbackPlay = new ItemClickListener(this, 1);
    this.callbackDetail = new ItemClickListener(this, 2);
    this.callbackFavorite = new ItemClickListener(this, 3);
    // Starts with only the full-rebind bit, replacing the -1 the field was declared with.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ors: 0x4 alone already makes executeBindings redo everything, since
        // both of its masks include it.
        mDirtyFlags = 0x4L;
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
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      setViewModel((RingItemViewModel) variable);
    }
    else {
      // Unknown ids return false, so the caller knows the layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RingItemViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Notifies observers of this binding with id 1, the viewModel id.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Only local field 0, viewModel.imageUrl, is registered, so other ids are ignored.
      case 0 :
        return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
    // An ObservableField reports its own set as field id 0, the all-properties id, so only that id
    // marks the image dirty.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are copied and cleared under the lock. A change that arrives during binding sets a
        // fresh bit and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        RingItemViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelImageUrl = null;
        String viewModelImageUrlGet = null;

        // 0x7 covers all three bits, so any change, even one to the view model alone, rereads
        // imageUrl.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.imageUrl;
            }
            // Moves the change listener to the current field, or drops it when the view model or
            // field is null, so a reused row stops reacting to its previous item.
            updateRegistration(0, viewModelImageUrl);

            if (viewModelImageUrl != null) {
                // read viewModel.imageUrl.get()
                viewModelImageUrlGet = viewModelImageUrl.get();
            }
        }
        // The listeners are final fields, so they only need attaching on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(this.callbackPlay);
            this.imageDownload.setOnClickListener(this.callbackDetail);
            this.imageCover.setOnClickListener(this.callbackFavorite);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or no value, the loader gets a null url.
            ImageLoader.loadImageWithPlaceholder(this.imageSetting, viewModelImageUrlGet);
        }
  }

  /**
   * A click with no view model bound does nothing.
   */
  @Override
  public final void onItemClick(int sourceId, View view) {
    RingItemViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (!viewModelJavaLangObjectNull) {
        return;
    }
    // 1 is the card, 2 is imageDownload and 3 is imageCover, as wired in executeBindings; any
    // other number does nothing.
    switch(sourceId) {
      case 1:
        viewModel.onPlayClick();
        break;
      case 2:
        viewModel.onDetailClick();
        break;
      case 3:
        viewModel.onFavoriteClick();
        break;
    }
  }
}
