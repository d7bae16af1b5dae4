/*
 * Binds one more-apps row to an AppItemViewModel. setItem and the field-change callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings then reads and clears those bits and
 * updates only the views whose bits are set. The item's imageUrl and name observable fields are
 * registered as local fields 0 and 1, so a change to one of them marks only the icon or only the
 * title as dirty. A click on the root row goes through the ItemClickListener into onItemClick,
 * which calls onAppClick on whatever item is current at that moment.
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

public class MoreAppRowBindingImpl extends MoreAppRowBinding implements ItemClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  private final LinearLayout root;

  /**
   * Created once in the constructor. It is attached to the root row only when executeBindings runs
   * with the full-rebind bit set.
   */
  private final View.OnClickListener mCallback;

  // 0x1L: item.icon changed, 0x2L: item.title changed, 0x4L: item changed, 0x8L: full rebind
  private long mDirtyFlags = -1;

  public MoreAppRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Maps three views: slot 0 is the root LinearLayout, slot 1 the icon and slot 2 the name.
    // sViewsWithIds is null, so no view is looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MoreAppRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 2 matches the two observable registrations made in executeBindings:
    // slot 0 for the icon field and slot 1 for the title field.
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.appIcon.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.appName.setTag(null);
    setRootTag(root);
    // Click callback id 1. The ItemClickListener routes clicks back to onItemClick on this
    // binding.
    mCallback = new ItemClickListener(this, 1);
    // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
    // click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is contained in both masks 0xd and 0xe, so a full rebind refreshes the icon, the
        // title and the click listener together.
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
    // Only variable id 1, the item, is accepted. Any other id returns false so the caller knows it
    // was not handled.
    if (1 == variableId) {
      setItem((AppItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(AppItemViewModel item) {
    this.mItem = item;
    synchronized(this) {
        // 0x4 is contained in both 0xd and 0xe, so replacing the item reloads both the icon and
        // the title on the next pass.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the icon field and local field 1 is the title field, matching the slots
    // used by updateRegistration. Any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeItemIcon((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeItemTitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemIcon(ObservableField<String> ItemIcon, int fieldId) {
    // A fieldId of 0 covers any change to the ObservableField's value. Only that case sets the
    // icon bit.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
    // Same rule as the icon handler, but it sets the title bit 0x2.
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
    // The flags are copied and zeroed under the lock. A change that arrives while views are being
    // updated therefore sets fresh bits for another pass instead of being wiped out.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        String itemTitle = null;
        AppItemViewModel item = mItem;
        ObservableField<String> itemTitleJavaLangStringItem = null;
        ObservableField<String> itemIconJavaLangStringItem = null;
        String itemIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: the icon field changed, the item was replaced, or a full
            // rebind was requested. For example, after setItem alone the flags are 0x4, so both
            // this branch and the 0xe branch run. After only an icon-field change the flags are
            // 0x1, so only this branch runs.
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.icon
                    itemIconJavaLangStringItem = item.imageUrl;
                }
                // Moves the slot-0 listener to the new item's field, or drops it when the field is
                // null. Without this, the previous item's field could still trigger rebinds.
                updateRegistration(0, itemIconJavaLangStringItem);

                if (itemIconJavaLangStringItem != null) {
                    // read item.icon.get()
                    itemIcon = itemIconJavaLangStringItem.get();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8: the title field changed, the item was replaced, or a full
            // rebind was requested.
            if ((dirtyFlags & 0xeL) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitleJavaLangStringItem = item.name;
                }
                updateRegistration(1, itemTitleJavaLangStringItem);

                if (itemTitleJavaLangStringItem != null) {
                    // read item.title.get()
                    itemTitle = itemTitleJavaLangStringItem.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // itemIcon stays null when the item or its imageUrl field is null, and that null is
            // passed to the loader as is.
            ImageLoader.loadDefaultAppImage(this.appIcon, itemIcon);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full rebind because mCallback never changes and reads mItem at click
            // time.
            this.root.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // itemTitle is null when the item or its name field is null.
            TextViewBindingAdapter.setText(this.appName, itemTitle);
        }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    // localize variables for thread safety
    AppItemViewModel item = mItem;
    // The item is read once into a local so that a setItem call running at the same time cannot
    // change it between the null check and the call.
    boolean itemJavaLangObjectNull = (item) != (null);
    if (itemJavaLangObjectNull) {
        item.onAppClick();
    }
  }
}
