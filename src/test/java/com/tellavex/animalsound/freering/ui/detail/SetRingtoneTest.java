/*
 * Checks the set-as options after a download. Default ringtone goes through the system
 * write-settings screen, contact ringtone through the contacts permission and the picker, and
 * there are also alarm and notification. The failure paths are a denied permission, a contact that
 * cannot be updated, and a media store that refuses the copy. Each test downloads Lion's ring with
 * openDetailAndDownload and picks an option with setAs. It then answers the permission dialog, the
 * settings activity or the picker, and reads the result from RingtoneManager, the content
 * resolver, toasts or the success dialog's title. KeepingMedia and ReadOnlyContacts are providers
 * registered on the real authorities.
 */
package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaStoreStandIn;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.task.ringtone.DownloadRingTaskTest;
import com.tellavex.animalsound.freering.ui.dialog.PermissionDialog;
import com.tellavex.animalsound.freering.ui.dialog.SetRingSuccessDialog;
import com.tellavex.animalsound.freering.ui.dialog.WaitingSettingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SetRingtoneTest extends DetailScreenSteps {

    /**
     * The contact the picker hands back; the custom ringtone must be written to this uri.
     */
    private static final Uri CONTACT = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package. MODE_ERRORED stands for a
     * user who has not allowed it.
     */
    private void allowWriteSettings(boolean allowed) {
        shadowOf((AppOpsManager) main.getSystemService(Activity.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private String successTitle() {
        // Throws NullPointerException when the success dialog is not showing.
        return ((TextView) shown(SetRingSuccessDialog.class).getView().findViewById(R.id.title_success)).getText().toString();
    }

    /** Answers the contact picker the app started with the given contact. */
    private void pickContact() {
        // Takes the oldest start-for-result not yet consumed, which must be the picker. This is
        // why openDetailAndDownload drains earlier starts.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // Answers RESULT_OK with CONTACT as the data, the way a contact picker replies.
        returnResult(main, pick.intent, Activity.RESULT_OK, new Intent().setData(CONTACT));
    }

    @Test
    public void setAsRingtoneAfterAllowingWriteSettings() {
        openDetailAndDownload();
        // Registered after the download, so the cursors and files it keeps come from the set-as
        // step.
        KeepingMedia kept = Robolectric.setupContentProvider(KeepingMedia.class, MediaStore.AUTHORITY);
        // Starting without the permission makes the app show PermissionDialog before it sets
        // anything.
        allowWriteSettings(false);
        setAs(R.string.set_ringtone);
        press(PermissionDialog.class, R.id.btnAllow);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // Permission is granted before the settings screen returns, as if the user turned it on
        // there; the app must then go on to set the ringtone.
        allowWriteSettings(true);
        returnResult(main, settings.intent, Activity.RESULT_OK, null);

        assertEquals(main.getString(R.string.default_ringtone_success), successTitle());
        // The default ringtone uri must resolve to a media row flagged as a ringtone but not an
        // alarm. Its file must be the ring_ copy and must not be empty.
        Uri set = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = main.getContentResolver().query(set, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("true", row.getString(row.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
            assertEquals("false", row.getString(row.getColumnIndex(MediaStore.Audio.Media.IS_ALARM)));
            File file = new File(row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
            assertEquals("ring_lionroar.mp3", file.getName());
            assertTrue(file.length() > 0);
        }
        // Only the ringtone type changes; the default alarm stays unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
        // Every cursor and file descriptor the provider handed out must be closed by the end of
        // the flow.
        for (Cursor c : kept.cursors) assertTrue(c.isClosed());
        for (ParcelFileDescriptor f : kept.files) assertFalse(f.getFileDescriptor().valid());
    }

    @Test
    public void setAsContactRingtoneAsksForContactsAndWritesThePickedContact() {
        openDetailAndDownload();
        setAs(R.string.set_contact);
        // The first requested permission must be READ_CONTACTS. The results array answers two
        // permissions, both granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        pickContact();

        assertEquals(main.getString(R.string.default_ringtone_success), successTitle());
        ShadowContentResolver.UpdateStatement update = null;
        // Keeps the last update made on CONTACT; if there is none, update stays null and the next
        // line throws.
        for (ShadowContentResolver.UpdateStatement u : shadowOf(main.getContentResolver()).getUpdateStatements()) {
            if (u.getUri().equals(CONTACT)) update = u;
        }
        // The custom ringtone is a media uri whose row points at the contact_ copy of the ring.
        String ring = update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE);
        try (Cursor row = main.getContentResolver().query(Uri.parse(ring), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)).endsWith("contact_lionroar.mp3"));
        }
        // Setting a contact ringtone leaves the default ringtone unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void settingBeforeDownloadingShowsDownloadFirst() {
        // With fist_open_detail set and nothing downloaded, the set-as click shows the
        // download-first note instead of the set-as bar.
        PrefsStore.getInstance().put("fist_open_detail", true);
        openDetail("Lion");
        View downloadFirst = main.findViewById(R.id.layout_toash_need_download);
        assertEquals(View.GONE, downloadFirst.getVisibility());
        main.findViewById(R.id.icon_setting).performClick();
        waitFor(() -> downloadFirst.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.layout_set_default_ringtone).getVisibility());
    }

    @Test
    public void deniedWriteSettingsToastsAndSetsNothing() {
        openDetailAndDownload();
        // The alarm option is tried twice, with a denial at each of the two permission steps.
        allowWriteSettings(false);
        // denied in the app's own dialog
        setAs(R.string.set_alarm);
        press(PermissionDialog.class, R.id.btnDeny);
        assertEquals(main.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // A denial in the app's own dialog never starts the system settings screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // allowed there, but not granted in the system settings
        ShadowToast.reset();
        // Toasts were reset just before, so the next check cannot pass on the first denial's
        // message.
        setAs(R.string.set_alarm);
        press(PermissionDialog.class, R.id.btnAllow);
        // A cancelled settings screen with the permission still denied must toast the denial and
        // leave no waiting dialog and no alarm set.
        returnResult(main, shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shown(WaitingSettingDialog.class));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void aContactThatCannotBeUpdatedToastsTheFailure() {
        // ReadOnlyContacts is registered before the app starts; its update throws.
        Robolectric.setupContentProvider(ReadOnlyContacts.class, ContactsContract.AUTHORITY);
        openDetailAndDownload();
        // Both contacts permissions are granted up front, so setAs leads straight to the picker
        // with no permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        setAs(R.string.set_contact);
        pickContact();
        // The failed update must end with the error toast and with neither the waiting dialog nor
        // the success dialog showing.
        assertEquals(main.getString(R.string.default_ringtone_error), ShadowToast.getTextOfLatestToast());
        assertNull(shown(WaitingSettingDialog.class));
        assertNull(shown(SetRingSuccessDialog.class));
    }

    @Test
    public void aCopyTheMediaStoreCannotTakeClosesTheWaitingDialog() {
        openDetailAndDownload();
        // Swapped in after the download, so only the set-as copy meets this provider; the test
        // expects the Download failed toast.
        Robolectric.setupContentProvider(DownloadRingTaskTest.UnwritableMedia.class, MediaStore.AUTHORITY);
        setAs(R.string.set_alarm);
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(WaitingSettingDialog.class));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void decliningToTryGoesToTheRatePrompt() {
        openDetailAndDownload();
        setAs(R.string.set_notification);
        assertEquals(main.getString(R.string.default_notification_success), successTitle());
        // Cancelling the success dialog skips the try-it screen. No activity starts, and after 600
        // idle ms the rate prompt with btn_like_invite shows over home.
        press(SetRingSuccessDialog.class, R.id.btnCancel);
        idleFor(600);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_like_invite) != null);
        assertEquals("HomeFragment", androidx.navigation.Navigation.findNavController(main, R.id.my_nav_host_fragment)
                .getCurrentDestination().getLabel());
    }

    /** The media store stand-in, keeping every cursor and file it hands out. */
    public static class KeepingMedia extends MediaStoreStandIn {
        final List<Cursor> cursors = new ArrayList<>();
        final List<ParcelFileDescriptor> files = new ArrayList<>();
        /**
         * Each result is stored before it is returned, including a null one, so the test can check
         * afterwards that everything was closed.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            cursors.add(super.query(uri, p, s, a, o));
            return cursors.get(cursors.size() - 1);
        }
        /**
         * Stores each descriptor before returning it; a provider that throws FileNotFoundException
         * stores nothing.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            files.add(super.openFile(uri, mode));
            return files.get(files.size() - 1);
        }
    }

    /** A contacts provider that refuses to change a contact, as a read-only one does. */
    public static class ReadOnlyContacts extends ContentProvider {
        /**
         * Returning true lets the provider register. Queries and inserts answer null and deletes
         * answer 0; only update throws, which is the failure the contact test expects.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) {
            throw new UnsupportedOperationException("read-only");
        }
    }
}
