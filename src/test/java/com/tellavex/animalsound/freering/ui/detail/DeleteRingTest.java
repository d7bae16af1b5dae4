/*
 * Covers deleting a downloaded ring from the detail screen. The back icon on a downloaded ring
 * brings up DeleteRingtoneDialog, and accepting it removes the file, its MediaStore row and the
 * ringtone row with id 201. downloadAndAskToDelete and acceptDelete share the setup and the
 * checks. The tests also cover cancelling, a file that cannot be removed, a ring downloaded before
 * a restart, and a ring never downloaded.
 */
package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.dialog.DeleteRingtoneDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class DeleteRingTest extends DetailScreenSteps {

    /**
     * Where the elephant's download is saved; every test checks this file.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/down_elephanttrumpet.mp3");

    /** Downloads the elephant's ring (free, with a reward count not yet reached) and opens the delete dialog. */
    private DetailFragment downloadAndAskToDelete() {
        main = startApp();
        PrefsStore.getInstance().put("reward_count", 3);
        DetailFragment detail = openDetail("Elephant");
        detail.binding.imageViewDownload.performClick();
        waitFor(() -> "Sound downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The download adds exactly one row to media.rows.
        assertEquals(1, media.rows.size());
        // Back on a downloaded ring opens the delete dialog instead of leaving.
        detail.binding.iconBack.performClick();
        idle();
        return detail;
    }

    /** Accepts the delete dialog: the file, its MediaStore row and the ring row go, and the ring can be downloaded again. */
    private void acceptDelete(DetailFragment detail) {
        click(shown(DeleteRingtoneDialog.class), R.id.btnAccept);
        // The delete finishes away from the main looper, so the test polls for its toast.
        waitFor(() -> "Sound deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file.exists());
        assertTrue(media.rows.isEmpty());
        assertNull(dbValue("SELECT id_ring FROM ringtone WHERE id_ring = '201'"));
        // The download icon shows again, so the ring can be fetched anew.
        assertEquals(View.VISIBLE, detail.binding.imageViewDownload.getVisibility());
    }

    @Test
    public void deleteRemovesTheFileTheMediaRowAndTheRingRow() {
        acceptDelete(downloadAndAskToDelete());
    }

    @Test
    public void cancelKeepsTheRingAndAFileThatCannotGoToastsFailure() {
        downloadAndAskToDelete();
        click(shown(DeleteRingtoneDialog.class), R.id.btnCancel);
        idleFor(1000);
        assertTrue(file.exists());
        // The latest toast is still the download one, so no delete was attempted.
        assertEquals("Sound downloaded", ShadowToast.getTextOfLatestToast());

        // a non-empty folder now stands where the ring was, so it cannot be deleted
        file.delete();
        // File.delete cannot remove a folder that holds a file, so the delete fails while the path
        // still exists.
        new File(file, "keep").mkdirs();
        shown(DetailFragment.class).binding.iconBack.performClick();
        idle();
        click(shown(DeleteRingtoneDialog.class), R.id.btnAccept);
        waitFor(() -> "Could not delete the sound".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.exists());
    }

    @Test
    public void aRingDownloadedBeforeARestartPlaysFromItsFileAndIsDeleted() throws Exception {
        downloadAndAskToDelete();
        click(shown(DeleteRingtoneDialog.class), R.id.btnCancel);
        // the app closes on the detail screen and restarts
        closeActivities();
        main = null;
        List<DataSource> played = new ArrayList<>();
        // Records every data source the player is given, and gives each a 1000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });

        DetailFragment detail = openDetail("Elephant");
        // The download icon hides once the ring is known to be downloaded.
        waitFor(() -> detail.binding.imageViewDownload.getVisibility() == View.GONE);
        // Playback comes from the saved file's path rather than from the server.
        assertEquals(DataSource.toDataSource(main, Uri.parse(file.getAbsolutePath())), played.get(0));
        detail.binding.iconBack.performClick();
        idle();
        acceptDelete(detail);
    }

    @Test
    public void deletingARingNeverDownloadedDoesNothing() {
        DetailFragment detail = openDetail("Dog");
        detail.binding.iconBack.performClick();
        idle();
        // the ring row is deleted at once, so its answer is on the main looper when the click returns
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // With io work now running on the calling thread, the delete is done by the time the click
        // returns.
        click(shown(DeleteRingtoneDialog.class), R.id.btnAccept);
        // No toast at all: neither a deleted message nor a failure.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.binding.imageViewDownload.getVisibility());
    }
}
