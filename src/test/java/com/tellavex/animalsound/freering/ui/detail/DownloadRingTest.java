/*
 * Checks the detail screen's download button end to end. It covers the icons and captions before
 * and after a download, the rewarded-ad gate with its invite fallback, the two cases that skip the
 * gate, and a filled ad whose reward starts the download. Each test opens a ring with openDetail
 * and drives the dialogs with click and shown. It waits for the success toast, then checks the
 * copy saved under Ringtones on external storage, the ringtone table through dbValue, and the
 * destinations recorded in visited.
 */
package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.StandInAds;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ads.AdHelper;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.dialog.DialogInviteRewarded;
import com.tellavex.animalsound.freering.ui.dialog.WatchAdsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class DownloadRingTest extends DetailScreenHarness {

    /**
     * Expected location of a downloaded ring: the Ringtones folder of external storage plus the
     * name, for example Ringtones/down_elephanttrumpet.mp3.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Ringtones/" + name);
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The words shown next to this button, in its slot of the action bar. */
    private static String wordsBy(View button) {
        // The button must sit directly in a ViewGroup slot. Visible TextView texts are joined with
        // no separator, so a slot whose caption is hidden yields the empty string.
        ViewGroup slot = (ViewGroup) button.getParent();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < slot.getChildCount(); i++) {
            View v = slot.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) words.append(((TextView) v).getText());
        }
        return words.toString();
    }

    @Test
    public void downloadThroughTheRewardedGateSavesTheFileAndTheRow() throws Exception {
        DetailFragment detail = openDetail("Elephant");
        assertEquals(View.VISIBLE, detail.binding.imageViewDownload.getVisibility());
        // Before any download, the download icon shows the reward image and the set-as icon shows
        // its disabled image.
        assertEquals(R.drawable.img_download_reward, shadowOf(detail.binding.imageViewDownload.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_setting_disable, shadowOf(detail.binding.imageViewSetting.getDrawable()).getCreatedFromResId());
        assertEquals("Favourite", wordsBy(detail.binding.checkBoxFavorite));
        assertEquals("Download", wordsBy(detail.binding.imageViewDownload));
        assertEquals("Set as", wordsBy(detail.binding.imageViewSetting));

        detail.binding.imageViewDownload.performClick();
        idle();
        click(shown(WatchAdsDialog.class), R.id.btnAccept);
        waitForToast("Sound downloaded");

        // The saved copy must match the bundled ogg byte for byte, even though its name ends in
        // mp3.
        File file = saved("down_elephanttrumpet.mp3");
        assertArrayEquals(Files.readAllBytes(new File(dataDir, "ringstorage/elephant/elephant_trumpet.ogg").toPath()),
                Files.readAllBytes(file.toPath()));
        // The file path and is_online are joined with a space into one value, so the row must hold
        // the absolute path followed by " 0".
        assertEquals(file.getAbsolutePath() + " 0", dbValue("SELECT file || ' ' || is_online FROM ringtone WHERE id_ring = '201'"));
        // written once: a second insert would replace the row under a new rowid
        assertEquals("1", dbValue("SELECT rowid FROM ringtone WHERE id_ring = '201'"));
        // The waiting dialog was passed through during the download, and navigation then returned
        // to the detail destination.
        assertTrue(visited.contains(R.id.dialog_waiting_setting));
        assertEquals(R.id.detailFragment, currentDestination());
        // After the download, the download icon and its caption disappear while the other two
        // slots keep theirs.
        assertEquals(View.GONE, detail.binding.imageViewDownload.getVisibility());
        assertEquals("", wordsBy(detail.binding.imageViewDownload));
        assertEquals("Favourite", wordsBy(detail.binding.checkBoxFavorite));
        assertEquals("Set as", wordsBy(detail.binding.imageViewSetting));
    }

    @Test
    public void declinedGateDownloadsNothingUntilTheInviteIsAccepted() {
        DetailFragment detail = openDetail("Dog");
        // Cancelling both the ad gate and the invite must leave no toast, no ringtone row and no
        // visit to the waiting dialog, even after two idle seconds.
        detail.binding.imageViewDownload.performClick();
        idle();
        click(shown(WatchAdsDialog.class), R.id.btnCancel);
        click(shown(DialogInviteRewarded.class), R.id.btnCancel);
        idleFor(2000);
        assertEquals(R.id.detailFragment, currentDestination());
        assertFalse(visited.contains(R.id.dialog_waiting_setting));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(dbValue("SELECT id_ring FROM ringtone"));

        // The second attempt accepts the invite instead, and the download goes ahead with no ad.
        detail.binding.imageViewDownload.performClick();
        idle();
        click(shown(WatchAdsDialog.class), R.id.btnCancel);
        click(shown(DialogInviteRewarded.class), R.id.btnAccept);
        waitForToast("Sound downloaded");
        assertTrue(saved("down_dogbark.mp3").exists());

        // no closed dialog comes back over home
        main.onBackPressed();
        idle();
        // After going back, the nav host must hold neither dialog class, so neither dialog
        // reappears over home.
        assertEquals(R.id.homeFragment, currentDestination());
        assertNull(shown(WatchAdsDialog.class));
        assertNull(shown(DialogInviteRewarded.class));
    }

    @Test
    public void freeDownloadsSkipTheGate() {
        // a reward count not yet reached lets every ring download free
        main = startApp();
        // Set after startApp and before openDetail, so the detail screen reads it when choosing
        // its icon and shows the normal download image.
        PrefsStore.getInstance().put("reward_count", 3);
        DetailFragment detail = openDetail("Cow");
        assertEquals(R.drawable.img_download_normal, shadowOf(detail.binding.imageViewDownload.getDrawable()).getCreatedFromResId());
        detail.binding.imageViewDownload.performClick();
        idle();
        assertNull(shown(WatchAdsDialog.class));
        waitForToast("Sound downloaded");
        assertTrue(saved("down_cowmoo.mp3").exists());

        // with the count reached, a ring already rewarded still downloads free
        PrefsStore.getInstance().put("reward_count", 0);
        // Only the id stored in list_id_ringtone counts as rewarded. Rooster, opened next, must
        // download with no gate.
        PrefsStore.getInstance().putStringSet("list_id_ringtone", Collections.singleton("701"));
        // Returns to home first, because openDetail searches the home list.
        main.onBackPressed();
        idle();
        detail = openDetail("Rooster");
        detail.binding.imageViewDownload.performClick();
        idle();
        assertNull(shown(WatchAdsDialog.class));
        // Waits on the file rather than the toast: the latest toast still reads Sound downloaded
        // from Cow, so a toast check would pass at once.
        waitFor(() -> saved("down_roostercrow.mp3").exists());
    }

    @Test
    public void aLoadedRewardedAdIsShownAndItsRewardStartsTheDownload() {
        // Both switches are global, so the finally block turns them off again for the other tests.
        StandInAds.setFillForTest(true);
        StandInAds.setGrantRewardForTest(true);
        try {
            DetailFragment detail = openDetail("Elephant");
            // The download is clicked only after AdHelper reports its ad ready, so accepting the
            // gate shows the ad.
            waitFor(AdHelper::isFallbackReady);
            detail.binding.imageViewDownload.performClick();
            idle();
            click(shown(WatchAdsDialog.class), R.id.btnAccept);
            // the ad covers the screen and closes again
            backgroundAndBack(main);
            waitForToast("Sound downloaded");
            assertTrue(saved("down_elephanttrumpet.mp3").exists());
            // The rewarded ring's id is added to list_id_ringtone, the list the free-download test
            // relies on to skip the gate.
            assertTrue(PrefsStore.getInstance().getStringSet("list_id_ringtone").contains("201"));
        } finally {
            StandInAds.setFillForTest(false);
            StandInAds.setGrantRewardForTest(false);
        }
    }
}
