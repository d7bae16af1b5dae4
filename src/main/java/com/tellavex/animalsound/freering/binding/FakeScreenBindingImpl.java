/*
 * Resolves the fake screen layout into its binding and tracks a pending-rebind flag. The public
 * constructor has mapBindings fill sixteen slots from the view tree using the id table. The
 * private one casts those slots into the base fields and keeps slot 0, the root ConstraintLayout,
 * in a private field. invalidateAll then sets the flag and schedules a rebind, which
 * executeBindings answers by clearing it; setVariable accepts a single id.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenPresenter;

public class FakeScreenBindingImpl extends FakeScreenBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // These slot numbers are the indexes the private constructor reads; slot 0 is reserved for the
    // root, so the fifteen ids take 1 to 15.
    sViewsWithIds.put(R.id.container_fake_call, 1);
    sViewsWithIds.put(R.id.icon_accept_call, 2);
    sViewsWithIds.put(R.id.icon_decline_call, 3);
    sViewsWithIds.put(R.id.container_fake_alarm, 4);
    sViewsWithIds.put(R.id.txt_time_alarm, 5);
    sViewsWithIds.put(R.id.txt_day_alarm, 6);
    sViewsWithIds.put(R.id.icon_fake_alarm, 7);
    sViewsWithIds.put(R.id.text_alarm, 8);
    sViewsWithIds.put(R.id.container_fake_sms, 9);
    sViewsWithIds.put(R.id.txt_time_sms, 10);
    sViewsWithIds.put(R.id.txt_time_day_sms, 11);
    sViewsWithIds.put(R.id.layout_fake_sms, 12);
    sViewsWithIds.put(R.id.icon_fake_sms, 13);
    sViewsWithIds.put(R.id.txt_msg_fake_sms_time_day, 14);
    sViewsWithIds.put(R.id.txt_msg_fake_sms_time, 15);
  }
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FakeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FakeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    // Arguments follow the base constructor order, not slot order: the alarm container from slot 4
    // comes first and the call container from slot 1 second.
    super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's tag after mapping, then setRootTag links this binding to the root
    // view so it can be looked up from it.
    this.mboundView0.setTag(null);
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 replaces the all-ones start value, and any non-zero value keeps hasPendingBindings
      // true until executeBindings runs.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Id 1 is cast to FakeScreenPresenter, so a non-null value of another type throws
      // ClassCastException, while null passes the cast; any other id returns false.
      if (1 == variableId) {
        setFakeScreenState((FakeScreenPresenter) variable);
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
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
  public void setFakeScreenState(FakeScreenPresenter State) {
  }
  // pending binding bits, all set until the first rebind
  private  long dirtyFlags = 0xffffffffffffffffL;
}
