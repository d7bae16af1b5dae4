package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.dialog.DeleteRingtoneDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DeleteRingTest extends DetailScreenHarness {

    private final File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/down_elephanttrumpet.mp3");

    /** Downloads the elephant's ring (free, with a reward count not yet reached) and opens the delete dialog. */
    private DetailFragment downloadAndAskToDelete() {
        main = startApp();
        PrefsStore.getInstance().put("reward_count", 3);
        DetailFragment detail = openDetail("Elephant");
        detail.binding2.imageViewDownload.performClick();
        waitFor(() -> "Sound downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, media.rows.size());
        detail.binding2.iconBack.performClick();
        idle();
        return detail;
    }

    @Test
    public void deleteRemovesTheFileTheMediaRowAndTheRingRow() {
        DetailFragment detail = downloadAndAskToDelete();
        click(shown(DeleteRingtoneDialog.class), R.id.btnAccept);
        waitFor(() -> "Sound deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file.exists());
        assertTrue(media.rows.isEmpty());
        assertNull(dbValue("SELECT id_ring FROM ringtone WHERE id_ring = '201'"));
        assertEquals(View.VISIBLE, detail.binding2.imageViewDownload.getVisibility());
    }

    @Test
    public void cancelKeepsTheRingAndAFileThatCannotGoToastsFailure() {
        downloadAndAskToDelete();
        click(shown(DeleteRingtoneDialog.class), R.id.btnCancel);
        idleFor(1000);
        assertTrue(file.exists());
        assertEquals("Sound downloaded", ShadowToast.getTextOfLatestToast());

        // a non-empty folder now stands where the ring was, so it cannot be deleted
        file.delete();
        new File(file, "keep").mkdirs();
        shown(DetailFragment.class).binding2.iconBack.performClick();
        idle();
        click(shown(DeleteRingtoneDialog.class), R.id.btnAccept);
        waitFor(() -> "Could not delete the sound".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.exists());
    }
}
