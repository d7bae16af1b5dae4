/*
 * Pins down, for each RingSetType.RingType, the folder, RingtoneManager type, short name, success
 * and error toasts, and MediaStore flag that RingSetType reports. rules and expected build the
 * same space-joined string, so one assertEquals compares all six values and a mismatch prints them
 * side by side.
 */
package com.tellavex.animalsound.freering.data.model.others;

import static org.junit.Assert.assertEquals;

import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.tellavex.animalsound.freering.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingSetTypeTest {

    private static String rules(RingSetType.RingType type) {
        // getToast(true) gives the success message and getToast(false) the error message, in that
        // order, to line up with expected's ok and error.
        RingSetType t = new RingSetType(type);
        return t.getFolder() + " " + t.getMediaType() + " " + t.getShortName() + " " + t.getToast(true) + " "
                + t.getToast(false) + " " + t.getType();
    }

    /**
     * media is a RingtoneManager type and flag is a MediaStore column name; both join as text in
     * the same order rules prints them.
     */
    private static String expected(String folder, int media, String name, int ok, int error, String flag) {
        return folder + " " + media + " " + name + " " + ok + " " + error + " " + flag;
    }

    @Test
    public void eachTypeHasItsFolderSystemTypeNameToastsAndMediaFlag() {
        assertEquals(expected(Environment.DIRECTORY_ALARMS, RingtoneManager.TYPE_ALARM, "alarm",
                R.string.default_alarm_success, R.string.default_alarm_error, MediaStore.Audio.Media.IS_ALARM),
                rules(RingSetType.RingType.ALARM));
        // Notifications use the notification folder, type and flag under the short name notify.
        assertEquals(expected(Environment.DIRECTORY_NOTIFICATIONS, RingtoneManager.TYPE_NOTIFICATION, "notify",
                R.string.default_notification_success, R.string.default_notification_error, MediaStore.Audio.Media.IS_NOTIFICATION),
                rules(RingSetType.RingType.NOTIFICATION));
        assertEquals(expected(Environment.DIRECTORY_RINGTONES, RingtoneManager.TYPE_RINGTONE, "ring",
                R.string.default_ringtone_success, R.string.default_ringtone_error, MediaStore.Audio.Media.IS_RINGTONE),
                rules(RingSetType.RingType.RINGTONE));
        // a contact gets a ringtone, under its own name
        assertEquals(expected(Environment.DIRECTORY_RINGTONES, RingtoneManager.TYPE_RINGTONE, "contact",
                R.string.default_ringtone_success, R.string.default_ringtone_error, MediaStore.Audio.Media.IS_RINGTONE),
                rules(RingSetType.RingType.CONTACT));
        // a download is no system sound: no type and no flag, so the task hands back the file itself
        assertEquals(expected(Environment.DIRECTORY_DOWNLOADS, -1, "down",
                R.string.download_success, R.string.download_error, ""),
                rules(RingSetType.RingType.DOWNLOAD));
    }
}
