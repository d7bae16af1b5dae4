/*
 * Builds the main screen binding, which owns one nested binding for an included menu item layout
 * and keeps it in step. The constructor maps eighteen slots, puts the included binding from slot 4
 * into the base fields, registers it as contained and schedules a rebind. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach the child. A change
 * the child reports sets a local dirty bit through onFieldChange.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.main.MainPresenter;

public class MainBindingImpl extends MainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // layout_item_menu is included inside view 1 and bound at index 4
    sIncludes.setIncludes(
        1, new String[]{"layout_item_menu"},
        new int[]{4},
        new int[]{R.layout.layout_item_menu});
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 0 to 2 have no entry here and hold the two LinearLayouts and the RelativeLayout the
    // constructor keeps privately; slot 4 belongs to the include, so these ids take 3 and then 5
    // to 17.
    sViewsWithIds.put(R.id.layout_ad, 3);
    sViewsWithIds.put(R.id.clRootView, 5);
    sViewsWithIds.put(R.id.appBar, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.txt_app_name, 8);
    sViewsWithIds.put(R.id.btn_favorite, 9);
    sViewsWithIds.put(R.id.ivSearch, 10);
    sViewsWithIds.put(R.id.drawerView, 11);
    sViewsWithIds.put(R.id.navigationView, 12);
    sViewsWithIds.put(R.id.moreapp_container, 13);
    sViewsWithIds.put(R.id.lv_more_app, 14);
    sViewsWithIds.put(R.id.title_contact_email, 15);
    sViewsWithIds.put(R.id.contact_email, 16);
    sViewsWithIds.put(R.id.btn_jump_top, 17);
  }
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.LinearLayout mboundView1;
  private final android.widget.RelativeLayout mboundView2;

  public MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    // The 1 reserves one observed field, localFieldId 0, which onFieldChange routes to the menu
    // item binding.
    super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[3]
            , (NotificationSwitchBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.navigation.NavigationView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
    );
    // Makes this binding the container of the menu item binding, so a rebind the child requests is
    // scheduled through this binding.
    setContainedBinding(this.menuItemBinding);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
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
    // The child is checked after the local flag, so a pending rebind in the included layout alone
    // also reports true.
    if (menuItemBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 marks a full invalidate, and the child is invalidated as well so the included layout
      // is not left stale; bit 0x1 is the one onMenuItemChanged sets.
      dirtyFlags = 0x4L;
    }
    menuItemBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (1 == variableId) {
        setMainState((MainPresenter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Only localFieldId 0 exists, the included binding; any other id returns false and
            // sets no bit.
            return onMenuItemChanged((NotificationSwitchBinding) object, fieldId);
    }
    return false;
  }
  private boolean onMenuItemChanged(NotificationSwitchBinding MenuItem, int fieldId) {
    switch (fieldId) {
      // fieldId 0 stands for a change to all of the child's properties: it sets bit 0x1 and
      // returns true so a rebind follows, while any single-property id returns false.
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included binding so both observe under one lifecycle.
    menuItemBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(menuItemBinding);
  }
  public void setMainState(MainPresenter State) {
  }
  // pending binding bits, all set until the first rebind
  private  long dirtyFlags = 0xffffffffffffffffL;
}
