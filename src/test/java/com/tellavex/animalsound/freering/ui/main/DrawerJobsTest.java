/*
 * Robolectric tests that click the main screen's navigation drawer and check what each item does:
 * a stored notification flag, chooser intents recorded by the shadow activity, the policy screen,
 * and resetting the system sounds. The helpers find a drawer item by its visible text, seed the
 * three system sound settings, set this app's write-settings app-op, and tap buttons inside dialog
 * fragments found by tag. The reset tests rely on an order: the device sounds are written before
 * startApp, and the animal value is written after it. The tests then switch the app-op mid-flow to
 * act out the user's answer on the system screen.
 */
package com.tellavex.animalsound.freering.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.policy.PolicyScreenActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class DrawerJobsTest extends AppHarness {

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null. contentEquals compares against the CharSequence, so styled text still matches.
     * Children are visited in index order, so an earlier match hides a later one with the same
     * text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the drawer item that shows the given string. */
    private static void tapDrawerItem(MainActivity main, int textId) {
        // findText returns null when no drawer view shows the string, so a missing item fails here
        // with a NullPointerException rather than an assertion.
        findText(main.getBinding().navigationView, main.getString(textId)).performClick();
        idle();
    }

    @Test
    public void theNotificationSwitchWritesIsShowNotify() {
        MainActivity main = startApp();
        // The switch starts checked. Each click flips both the switch and the stored flag. Each
        // default passed to getBooleanOrDefault is the opposite of the expected value, so neither
        // assertion can pass by falling back on a key that was never written.
        assertTrue(main.getBinding().menuItemBinding.notifySwitch.isChecked());
        main.getBinding().menuItemBinding.notifySwitch.performClick();
        assertFalse(PrefsStore.getInstance().getBooleanOrDefault("IsShowNotify", true));
        main.getBinding().menuItemBinding.notifySwitch.performClick();
        assertTrue(PrefsStore.getInstance().getBooleanOrDefault("IsShowNotify", false));
    }

    @Test
    public void sendEmailOpensAChooserToTheContactAddress() {
        MainActivity main = startApp();
        ((View) main.findViewById(R.id.contact_email).getParent()).performClick();
        // The click goes to the parent of the contact_email view, the row that holds it. The
        // chooser wraps the real SEND intent as its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("support@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The regex drops a leading two-character bracketed tag and its space, so "[ab] Send
        // request via email" and a subject with no tag both compare equal.
        assertEquals("Send request via email", send.getStringExtra(Intent.EXTRA_SUBJECT).replaceAll("^\\[..\\] ", ""));
    }

    @Test
    public void shareAppOpensAChooserWithTheStoreLink() {
        MainActivity main = startApp();
        tapDrawerItem(main, R.string.share_app);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is built from the running package name, so the check holds under any
        // application id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void policyShowsTheAssetAndBackFinishes() {
        MainActivity main = startApp();
        tapDrawerItem(main, R.string.privacy_policy);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The shadow only records the started intent. The test launches the policy activity itself
        // with that same intent.
        PolicyScreenActivity policy = launch(PolicyScreenActivity.class, intent);
        assertTrue(policy.getBinding().titleText.getText().toString().startsWith("Privacy policy"));
        policy.getBinding().backButton.performClick();
        assertTrue(policy.isFinishing());
    }

    /**
     * The three device URIs differ from each other, so each assertion shows which setting was
     * restored. ANIMAL is the single value later written to all three.
     */
    private static final String ORIGINAL_RING = "content://media/internal/audio/media/11";
    private static final String ORIGINAL_NOTIFICATION = "content://media/internal/audio/media/12";
    private static final String ORIGINAL_ALARM = "content://media/internal/audio/media/13";
    private static final String ANIMAL = "content://media/external/audio/media/99";

    /** The device's own sounds at the first open; later the app set an animal sound for each. */
    private MainActivity startWithAnimalSoundsSet() {
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putString(r, Settings.System.RINGTONE, ORIGINAL_RING);
        Settings.System.putString(r, Settings.System.NOTIFICATION_SOUND, ORIGINAL_NOTIFICATION);
        Settings.System.putString(r, Settings.System.ALARM_ALERT, ORIGINAL_ALARM);
        MainActivity main = startApp();
        // These writes come after startApp, so the app's first open saw the device values and the
        // settings now hold the animal sound.
        for (String name : new String[]{Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT}) {
            Settings.System.putString(r, name, ANIMAL);
        }
        return main;
    }

    private static String setting(String name) {
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
    }

    /**
     * Sets the WRITE_SETTINGS op for this process's uid and package: MODE_ALLOWED when true,
     * MODE_ERRORED when false.
     */
    private static void allowWriteSettings(boolean allowed) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static void tapInDialog(MainActivity main, String tag, int buttonId) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a dialog that never appeared is named in the report.
        // requireView throws if the fragment has no view yet.
        assertNotNull(tag, dialog);
        dialog.requireView().findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void resetAsksForWriteSettingsThenRestoresTheStoredDefaults() {
        // With the op refused, the reset has to pass through the confirm dialog, the app's
        // permission dialog and then the system settings screen, in that order.
        allowWriteSettings(false);
        MainActivity main = startWithAnimalSoundsSet();
        tapDrawerItem(main, R.string.reset_default_ringtone);
        tapInDialog(main, "ConfirmResetDefaultDialog", R.id.btnAccept);
        tapInDialog(main, "PermissionDialog", R.id.btnAllow);
        // The settings screen is started for a result, and its intent is kept so that result can
        // be delivered back to it.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());

        // The op is allowed before the result arrives, as if the user granted it on the system
        // screen. The restore then writes back the values seen at first open.
        allowWriteSettings(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(ORIGINAL_RING, setting(Settings.System.RINGTONE));
        assertEquals(ORIGINAL_NOTIFICATION, setting(Settings.System.NOTIFICATION_SOUND));
        assertEquals(ORIGINAL_ALARM, setting(Settings.System.ALARM_ALERT));
        assertEquals(main.getString(R.string.reset_ringtone_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWriteSettingsTheResetStopsWithPermissionDenied() {
        allowWriteSettings(false);
        MainActivity main = startWithAnimalSoundsSet();
        String denied = main.getString(R.string.permission_denied);
        // denied in the app's own dialog
        tapDrawerItem(main, R.string.reset_default_ringtone);
        tapInDialog(main, "ConfirmResetDefaultDialog", R.id.btnAccept);
        tapInDialog(main, "PermissionDialog", R.id.btnDeny);
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the queue untouched. The check passes when nothing was
        // started or when what was started is not the write-settings screen.
        Intent last = shadowOf(main).peekNextStartedActivity();
        assertFalse(last != null && Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(last.getAction()));

        // allowed there, but not granted on the system screen
        ShadowToast.reset();
        tapDrawerItem(main, R.string.reset_default_ringtone);
        tapInDialog(main, "ConfirmResetDefaultDialog", R.id.btnAccept);
        tapInDialog(main, "PermissionDialog", R.id.btnAllow);
        // RESULT_CANCELED arrives while the op is still MODE_ERRORED. The reset must stop there,
        // so the ringtone and alarm keep the animal value.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        assertEquals(ANIMAL, setting(Settings.System.RINGTONE));
        assertEquals(ANIMAL, setting(Settings.System.ALARM_ALERT));
    }
}
