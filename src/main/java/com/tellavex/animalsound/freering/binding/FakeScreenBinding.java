/*
 * Holds final references to the views of the fake screen layout: containers for a call, an alarm
 * and a message panel, the accept-call and alarm icons, and the alarm and message time and day
 * labels. A subclass resolves every view from the inflated layout and passes them through one
 * positional constructor, which stores them once.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FakeScreenBinding extends ViewDataBinding {

  public final ImageView acceptCallIcon;

  public final RelativeLayout alarmContainer;

  public final LinearLayout callContainer;

  public final AppCompatTextView alarmDayText;

  public final AppCompatTextView alarmTimeText;

  public final ImageView fakeAlarmIcon;

  public final AppCompatTextView smsDayText;

  public final RelativeLayout smsContainer;

  public final AppCompatTextView smsTimeLabel;

  public final AppCompatTextView smsTimeDayText;

  public final AppCompatTextView smsTimeText;

  /**
   * Seven parameters share the AppCompatTextView type and several share ImageView, so arguments
   * are matched only by position. Moving one parameter still compiles but hands fields different
   * views, for example smsTimeText and smsTimeDayText trading labels.
   */
  protected FakeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout alarmContainer, LinearLayout callContainer, RelativeLayout smsContainer,
      ImageView acceptCallIcon, ImageView declineCallIcon, ImageView fakeAlarmIcon,
      ImageView fakeSmsIcon, LinearLayout fakeSmsLayout, AppCompatTextView alarmText,
      AppCompatTextView alarmDayText, AppCompatTextView smsTimeText,
      AppCompatTextView smsTimeDayText, AppCompatTextView alarmTimeText,
      AppCompatTextView smsDayText, AppCompatTextView smsTimeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmContainer = alarmContainer;
    this.callContainer = callContainer;
    this.smsContainer = smsContainer;
    this.acceptCallIcon = acceptCallIcon;
    this.fakeAlarmIcon = fakeAlarmIcon;
    this.alarmDayText = alarmDayText;
    this.smsTimeText = smsTimeText;
    this.smsTimeDayText = smsTimeDayText;
    this.alarmTimeText = alarmTimeText;
    this.smsDayText = smsDayText;
    this.smsTimeLabel = smsTimeLabel;
  }
}
