/*
 * Binds the ring detail layout to a DetailPresenter. It finds every view once through mapBindings
 * and watches the presenter's ringName and ringInfo observable fields. On each rebind it writes
 * the ring title into txtRingTitle and loads the ring's detail image into imageViewNext. Changes
 * are recorded as bits in mDirtyFlags by setViewModel, invalidateAll and the observable callbacks,
 * and executeBindings consumes them together when the library runs it after requestRebind. Eight
 * ItemClickListener instances, each built with a distinct id, route taps into onItemClick, which
 * forwards them to the presenter only when one is set.
 */
package com.tellavex.animalsound.freering.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.listener.ItemClickListener;
import com.tellavex.animalsound.freering.ui.custom.EqualizerView;
import com.tellavex.animalsound.freering.ui.custom.dot.DotsIndicator;
import com.tellavex.animalsound.freering.ui.detail.DetailPresenter;
import com.tellavex.animalsound.freering.util.ImageLoader;

/**
 * No included binding layouts are declared, so mapBindings receives null for them.
 */
public class DetailBinding extends DetailBaseBinding implements ItemClickListener.ClickCallback {private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps resource ids of views that have no binding tag to slots 11 to 28 of the bindings array;
    // slots 0 to 10 hold the root and the tagged views, which mapBindings places by their tags.
    sViewsWithIds.put(R.id.view_flipper, 11);
    sViewsWithIds.put(R.id.progress_bar_loading_ringtone, 12);
    sViewsWithIds.put(R.id.equalizer, 13);
    sViewsWithIds.put(R.id.progressBarTimeRingDetail, 14);
    sViewsWithIds.put(R.id.layout_native_ads, 15);
    sViewsWithIds.put(R.id.ad_place_detail, 16);
    sViewsWithIds.put(R.id.guidelineTop, 17);
    sViewsWithIds.put(R.id.dots_indicator_layout, 18);
    sViewsWithIds.put(R.id.layout_favorite, 19);
    sViewsWithIds.put(R.id.icon_favorite, 20);
    sViewsWithIds.put(R.id.layout_download, 21);
    sViewsWithIds.put(R.id.layout_setting, 22);
    sViewsWithIds.put(R.id.icon_setting, 23);
    sViewsWithIds.put(R.id.guidelineCenter, 24);
    sViewsWithIds.put(R.id.txt_favorite, 25);
    sViewsWithIds.put(R.id.txt_setting, 26);
    sViewsWithIds.put(R.id.layout_set_default_ringtone, 27);
    sViewsWithIds.put(R.id.layout_toash_need_download, 28);
  }

  // dirty flags: 0x1 viewModel.title, 0x2 viewModel.ringInfo, 0x4 viewModel, 0x8 listeners/all
  private long mDirtyFlags = -1L;

  /**
   * Root view from slot 0, kept only so its binding tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * These four labels exist only in this subclass; each one receives a click listener that selects
   * a ring type.
   */
  @NonNull
  private final AppCompatTextView txtSetContact;

  @NonNull
  private final AppCompatTextView txtSetAlarm;

  @NonNull
  private final AppCompatTextView txtSetNotification;

  @NonNull
  private final AppCompatTextView txtSetRingtone;

  /**
   * The listeners are created once in the constructor and attached during the first full binding
   * pass; the id each one carries selects its case in onItemClick.
   */
  @Nullable
  private final View.OnClickListener callbackSetContact;

  @Nullable
  private final View.OnClickListener callbackSetNotification;

  @Nullable
  private final View.OnClickListener callbackSetDefaultRingtone;

  @Nullable
  private final View.OnClickListener callbackImageDownload;

  @Nullable
  private final View.OnClickListener callbackSetRingtone;

  @Nullable
  private final View.OnClickListener callbackSetAlarm;

  @Nullable
  private final View.OnClickListener callbackDownload;

  @Nullable
  private final View.OnClickListener callbackIconBack;

  public DetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // mapBindings walks the inflated tree and fills a 29-slot array: slot 0 is the root, tagged
    // views land at their tag index, and views listed in sViewsWithIds land at the mapped index.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 29, sIncludes, sViewsWithIds));
  }

  @SuppressWarnings("unchecked")
  private DetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // A local field count of 2 reserves slot 0 for the title observable and slot 1 for ringInfo,
    // matching updateRegistration and onFieldChange. Argument order must follow
    // DetailBaseBinding's parameter list; for example, slot 3 goes in as iconSetDefaultRingtone
    // and becomes imageViewDownload, and slot 1 becomes imageViewNext.
    super(bindingComponent, view, 2, (FrameLayout) bindings[16],
        (DotsIndicator) bindings[18], (EqualizerView) bindings[13], (Guideline) bindings[24],
        (Guideline) bindings[17], (ImageView) bindings[4], (CheckBox) bindings[20],
        (ImageView) bindings[3], (ImageView) bindings[23], (ImageView) bindings[1],
        (RelativeLayout) bindings[21], (RelativeLayout) bindings[19],(RelativeLayout) bindings[15],
         (LinearLayout) bindings[27], (RelativeLayout) bindings[22],
        (RelativeLayout) bindings[28], (ProgressBar) bindings[12],
        (ProgressBar) bindings[14], (AppCompatTextView) bindings[6],
        (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[25],
        (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[26],
        (ViewFlipper) bindings[11]);
    // Clears the binding tags the layout used so mapBindings could find these views; the tags are
    // not needed once the views are mapped.
    this.iconBack.setTag(null);
    this.imageViewDownload.setTag(null);
    this.imageViewNext.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.txtSetContact = (AppCompatTextView) bindings[10];
    this.txtSetContact.setTag(null);
    this.txtSetAlarm = (AppCompatTextView) bindings[7];
    this.txtSetAlarm.setTag(null);
    this.txtSetNotification = (AppCompatTextView) bindings[8];
    this.txtSetNotification.setTag(null);
    this.txtSetRingtone = (AppCompatTextView) bindings[9];
    this.txtSetRingtone.setTag(null);
    this.txtDownload.setTag(null);
    this.txtSetDefaultRingtone.setTag(null);
    this.txtRingTitle.setTag(null);
    // Stores this binding on the root view so the library can return it later for that view.
    setRootTag(view);
    // Ids 1 to 8 must stay in step with the cases in onItemClick; the listeners are attached only
    // in a pass where bit 0x8 is set.
    this.callbackSetContact = new ItemClickListener(this, 8);
    this.callbackSetNotification = new ItemClickListener(this, 6);
    this.callbackSetDefaultRingtone = new ItemClickListener(this, 3);
    this.callbackImageDownload = new ItemClickListener(this, 1);
    this.callbackSetRingtone = new ItemClickListener(this, 7);
    this.callbackSetAlarm = new ItemClickListener(this, 5);
    this.callbackDownload = new ItemClickListener(this, 4);
    this.callbackIconBack = new ItemClickListener(this, 2);
    // Schedules the first full pass, so listeners, title and image are applied even if no view
    // model is ever set.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until a pass clears the flags, and true again after any change bit
      // is set.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x8 is stored, but the 0xd and 0xe masks in executeBindings include it, so a full
      // invalidation refreshes the title, the image and the listeners together.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (variableId == 1) {
      // A value that is not a DetailPresenter throws ClassCastException here.
      setViewModel((DetailPresenter) variable);
    } else {
      // Any other id returns false, so the caller can tell that the variable is not declared for
      // this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId,
      Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for the title field and 1 for
    // ringInfo.
    switch (localFieldId) {
      case 0:
        return onChangeTitle((ObservableField<String>) object, fieldId);
      case 1:
        return onChangeRingInfo((ObservableField<AnimalRingInfo>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTitle(ObservableField<String> TitleObservable, int fieldId) {
    // fieldId 0 is the whole-object change that an ObservableField reports when it is set.
    // Returning true makes the library schedule a rebind, while any other id leaves the flags
    // unchanged and returns false.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeRingInfo(ObservableField<AnimalRingInfo> RingInfoObservable,
      int fieldId) {
    // Follows the same rule as onChangeTitle but marks bit 0x2, so the next pass reloads only the
    // image.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // Ids map to presenter calls as follows: 5 (alarm label) selects ring type 0, 6 (notification)
    // selects 1, 7 (ringtone) selects 2 and 8 (contact) selects 3. Ids 1 and 3 (download image and
    // set-default label) call onDownloadClicked, and ids 2 and 4 (back icon and download label)
    // call onDeleteClicked. Each case reads mViewModel once and does nothing when it is null.
    switch(sourceId) {
      case 8: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRingTypeSelected(3);
        }
        break;
      }
      case 6: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRingTypeSelected(1);
        }
        break;
      }
      case 3: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onDownloadClicked();
        }
        break;
      }
      case 1: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onDownloadClicked();
        }
        break;
      }
      case 7: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRingTypeSelected(2);
        }
        break;
      }
      case 5: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRingTypeSelected(0);
        }
        break;
      }
      case 4: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onDeleteClicked();
        }
        break;
      }
      case 2: {
        // viewModel
        DetailPresenter viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onDeleteClicked();
        }
        break;
      }
    }
  }

  public void setViewModel(@Nullable DetailPresenter ViewModel) {
    // The field is assigned before the flag is set, so any pass triggered afterwards sees the new
    // presenter.
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x4 is in both 0xd and 0xe, so a new presenter re-registers both observables and
      // refreshes the title and the image, but leaves the listeners as they are.
      mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding for property id 1, the same id that setVariable accepts.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The snapshot and the reset happen in one synchronized block, so a change flagged during
      // this pass sets a fresh bit and is handled on the next pass instead of being cleared.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // viewModel.ringInfo.get().imgUrlDetail
    java.lang.String imgUrlDetail = null;
    // viewModel
    DetailPresenter viewModel = mViewModel;
    // viewModel.title.get()
    java.lang.String titleViewModelTitleGet = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // Example: a title change alone sets 0x1. Because 0x1 & 0xd is non-zero and 0x1 & 0xe is
      // zero, only the title is re-read and written, and the image is not reloaded.
      if ((dirtyFlags & 0xdL) != 0) {
        // viewModel.title
        ObservableField<String> titleViewModelTitle = null;
        if (viewModel != null) {
          titleViewModelTitle = viewModel.ringName;
        }
        // Moves the slot-0 listener to the current presenter's ringName field, or drops it when
        // there is no presenter, so only the live field can set bit 0x1.
        updateRegistration(0, titleViewModelTitle);
        if (titleViewModelTitle != null) {
          titleViewModelTitleGet = titleViewModelTitle.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        // viewModel.ringInfo
        ObservableField<AnimalRingInfo> viewModelRingInfo = null;
        if (viewModel != null) {
          viewModelRingInfo = viewModel.ringInfo;
        }
        // Moves the slot-1 listener to the current presenter's ringInfo in the same way, so only
        // that field can set bit 0x2.
        updateRegistration(1, viewModelRingInfo);
        // viewModel.ringInfo.get()
        AnimalRingInfo viewModelRingInfoGet = null;
        if (viewModelRingInfo != null) {
          viewModelRingInfoGet = viewModelRingInfo.get();
        }
        // imgUrlDetail stays null when there is no presenter, no ringInfo field or no value in it,
        // and that null is still passed to ImageLoader.
        if (viewModelRingInfoGet != null) {
          imgUrlDetail = viewModelRingInfoGet.getImgUrlDetail();
        }
      }
    }

    // The listeners depend on no variable, so they are set only on a full invalidation (0x8),
    // which the constructor requests.
    if ((dirtyFlags & 0x8L) != 0) {
      this.iconBack.setOnClickListener(this.callbackIconBack);
      this.imageViewDownload.setOnClickListener(this.callbackImageDownload);

      this.txtSetContact.setOnClickListener(this.callbackSetContact);
      this.txtSetAlarm.setOnClickListener(this.callbackSetAlarm);
      this.txtSetNotification.setOnClickListener(this.callbackSetNotification);
      this.txtSetRingtone.setOnClickListener(this.callbackSetRingtone);
      this.txtDownload.setOnClickListener(this.callbackDownload);
      this.txtSetDefaultRingtone.setOnClickListener(this.callbackSetDefaultRingtone);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        ImageLoader.loadCachedImage(imageViewNext, imgUrlDetail);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // TextViewBindingAdapter.setText skips the write when the text is unchanged, and a null
      // title is passed through as it is.
      TextViewBindingAdapter.setText(this.txtRingTitle, titleViewModelTitleGet);
    }
  }
}
