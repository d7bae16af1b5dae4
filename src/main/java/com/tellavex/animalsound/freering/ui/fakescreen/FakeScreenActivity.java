/*
 * Shows a full-screen mock of an alarm, an SMS or an incoming call while it plays the ringtone
 * passed in the starting intent, so the user can hear a preview. onCreate reads the type and URI
 * extras and starts playback. It then makes one of three containers in the binding visible. The
 * clock and SMS variants fill their labels with the current time and weekday/date. The Ringtone is
 * created lazily from the URI and kept in a field, so finish and onDestroy can stop the same
 * instance. onDestroy also posts a CloseFakeScreenEvent for other subscribers.
 */
package com.tellavex.animalsound.freering.ui.fakescreen;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.binding.FakeScreenBinding;
import com.tellavex.animalsound.freering.di.component.ActivityComponent;
import com.tellavex.animalsound.freering.info.CloseFakeScreenEvent;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class FakeScreenActivity extends BaseActivity<FakeScreenBinding, FakeScreenPresenter> {

  private Ringtone ringtone;
  private Uri ringtoneUri;
  private FakeScreenBinding binding;

  @Override
  public int getVariableId() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_fake_screen;
  }

  /**
   * Any tap routed here leaves through the overridden finish below, which also stops the sound.
   */
  public void clickToFinish(View view) {
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    playRingtone(false);
    // Swaps the default exit transition for a slide, so this screen leaves to the right.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  public void injectDependencies(ActivityComponent activityComponent) {
    activityComponent.injectFakeScreen(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsTracker.getInstance().logEvent("e2_set_try_ringtone");
    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_set_try_ringtone");
    // 0, the default when the extra is missing, shows the clock. 1 shows the SMS screen, and any
    // other value shows the call screen.
    int ringtoneTypeChoose = getIntent().getIntExtra("KeyRingtoneType", 0);
    // A missing URI leaves ringtoneUri null, so playRingtone never creates a Ringtone and the
    // screen stays silent.
    ringtoneUri = getIntent().getParcelableExtra("KeyUriRingtone");
    playRingtone(true);
    binding = getBinding();
    viewModel.setView(this);

    if (ringtoneTypeChoose == 0) {
      showClockScreen();
    } else if (ringtoneTypeChoose == 1) {
      showSmsScreen();
    } else {
      showCallScreen();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A destroy without finish (e.g. rotation) must not leave this screen's ringtone playing.
    playRingtone(false);
    EventBus.getDefault().post(new CloseFakeScreenEvent());
  }

  private void playRingtone(boolean play) {
    try {
      // The Ringtone is created only on the first call that has a URI. Later calls reuse it, so a
      // stop reaches the instance that is actually playing.
      if (ringtoneUri != null && ringtone == null) {
        ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
      }
      if (ringtone != null) {
        if (play && !ringtone.isPlaying()) {
          ringtone.play();
        } else {
          ringtone.stop();
        }
      }
    } catch (Exception e) {
      // Failures while loading or playing are logged and swallowed, so the mock screen still
      // shows.
      Logger.warn(e, "Error play Ringtone");
    }
  }

  private void showClockScreen() {
    String timeFormat = "HH:mm";
    // HH:mm is a 24-hour pattern, so 2:05 pm shows as 14:05. The day pattern gives the abbreviated
    // weekday, then day/month.
    SimpleDateFormat simpleTime = new SimpleDateFormat(timeFormat);
    String dayFormat = "EE, dd/MM";
    SimpleDateFormat simpleDate = new SimpleDateFormat(dayFormat);

    binding.alarmContainer.setVisibility(View.VISIBLE);
    // The pulse is attached to the icon rather than started, so it begins when the view is first
    // drawn.
    Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fake_alarm);
    binding.fakeAlarmIcon.setAnimation(pulse);
    binding.alarmTimeText.setText(simpleTime.format(Calendar.getInstance().getTime()));
    binding.alarmDayText.setText(simpleDate.format(Calendar.getInstance().getTime()));
  }

  private void showCallScreen() {
    binding.callContainer.setVisibility(View.VISIBLE);
    Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fake_call);
    binding.acceptCallIcon.setAnimation(pulse);
  }

  private void showSmsScreen() {
    String timeFormat = "HH:mm";
    SimpleDateFormat simpleTime = new SimpleDateFormat(timeFormat);
    String dayFormat = "EE, dd/MM";
    SimpleDateFormat simpleDate = new SimpleDateFormat(dayFormat);
    binding.smsContainer.setVisibility(View.VISIBLE);
    // The day and the time each appear twice, in two pairs of SMS labels that use the same
    // patterns.
    binding.smsDayText.setText(simpleDate.format(Calendar.getInstance().getTime()));
    binding.smsTimeLabel.setText(simpleTime.format(Calendar.getInstance().getTime()));
    binding.smsTimeDayText.setText(simpleDate.format(Calendar.getInstance().getTime()));
    binding.smsTimeText.setText(simpleTime.format(Calendar.getInstance().getTime()));
  }
}
