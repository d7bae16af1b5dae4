/*
 * Checks FakeScreenActivity, the screen started when the user tries a ring. It shows a container
 * chosen by ringtone type and plays the given uri through a Ringtone. Playback must stop when the
 * screen finishes or is destroyed, and closing it after setting an alarm must lead to the rate
 * prompt over home. Playback is read through the private field ringtone by reflection, so these
 * tests depend on that field's name and type.
 */
package com.tellavex.animalsound.freering.ui.fakescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.detail.DetailScreenSteps;
import com.tellavex.animalsound.freering.ui.dialog.SetRingSuccessDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

public class FakeScreenTest extends DetailScreenSteps {

    /**
     * Reads the private field ringtone; it is null when the screen was given no uri to play.
     */
    private static Ringtone playing(FakeScreenActivity screen) throws ReflectiveOperationException {
        Field f = FakeScreenActivity.class.getDeclaredField("ringtone");
        f.setAccessible(true);
        return (Ringtone) f.get(screen);
    }

    @Test
    public void tryItPlaysTheAlarmOnTheFakeScreenAndClosingLeadsToTheRatePrompt() throws Exception {
        openDetailAndDownload();
        setAs(R.string.set_alarm);
        // Accepting the success dialog starts the try-it screen with the new default alarm's uri
        // under KeyUriRingtone.
        press(SetRingSuccessDialog.class, R.id.btnAccept);
        ShadowActivity.IntentForResult tryIt = shadowOf(main).getNextStartedActivityForResult();
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM);
        assertEquals(alarm, tryIt.intent.getParcelableExtra("KeyUriRingtone"));

        // The activity is built but not yet set up, so the ring volume can be raised before setup
        // creates the screen and starts playback.
        ActivityController<FakeScreenActivity> controller = Robolectric.buildActivity(FakeScreenActivity.class, tryIt.intent);
        FakeScreenActivity screen = controller.get();
        // the device's ring volume is up
        ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        controller.setup();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_fake_alarm).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.container_fake_call).getVisibility());
        assertEquals(alarm, playing(screen).getUri());
        assertTrue(playing(screen).isPlaying());

        // Tapping the alarm text must finish the screen and stop the ring at once.
        screen.findViewById(R.id.text_alarm).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(playing(screen).isPlaying());
        // The cancelled result is delivered to main by hand and the screen is torn down. 600 idle
        // ms later, the rate prompt must be showing.
        returnResult(main, tryIt.intent, Activity.RESULT_CANCELED, null);
        controller.pause().stop().destroy();
        idleFor(600);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_like_invite) != null);
        // the rate prompt is the only dialog over home
        assertEquals(R.id.homeFragment, currentDestination());
        // Null, because the rate prompt is a plain dialog and no DialogFragment remains in the nav
        // host.
        assertEquals(null, shown(DialogFragment.class));
    }

    @Test
    public void turningTheDeviceStopsTheRingtoneOfTheOldScreen() throws Exception {
        main = startApp();
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // A file uri pointing at the bundled lion ogg, so playback needs no download.
        Uri ring = Uri.fromFile(new File(dataDir, "ringstorage/lion/lion_roar.ogg"));
        ActivityController<FakeScreenActivity> controller = Robolectric.buildActivity(FakeScreenActivity.class,
                new Intent(main, FakeScreenActivity.class).putExtra("KeyUriRingtone", ring)).setup();
        assertTrue(playing(controller.get()).isPlaying());
        // when the device turns, the system destroys the screen without finishing it
        controller.pause().stop().destroy();
        // Destroying the screen without finishing it must still stop playback, so the old screen
        // does not keep ringing.
        assertFalse(playing(controller.get()).isPlaying());
    }

    @Test
    public void theLookFollowsTheTypeAndAMissingRingtoneJustPlaysNothing() throws Exception {
        main = startApp();
        // Type 1 shows the SMS container. Without KeyUriRingtone the ringtone field stays null and
        // nothing plays.
        FakeScreenActivity sms = launch(FakeScreenActivity.class,
                new Intent(main, FakeScreenActivity.class).putExtra("KeyRingtoneType", 1));
        assertEquals(View.VISIBLE, sms.findViewById(R.id.container_fake_sms).getVisibility());
        assertEquals(View.GONE, sms.findViewById(R.id.container_fake_alarm).getVisibility());
        assertEquals(null, playing(sms));
        // Type 3 shows the call container and hides the SMS one.
        FakeScreenActivity call = launch(FakeScreenActivity.class,
                new Intent(main, FakeScreenActivity.class).putExtra("KeyRingtoneType", 3));
        assertEquals(View.VISIBLE, call.findViewById(R.id.container_fake_call).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.container_fake_sms).getVisibility());
    }
}
