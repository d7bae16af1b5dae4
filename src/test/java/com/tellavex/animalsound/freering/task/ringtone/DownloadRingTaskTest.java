/*
 * Exercises a download from the detail screen when it goes wrong: either the ring's file is
 * missing on the server, or the MediaStore cannot open the new row's file. In both cases a
 * Download failed toast shows and no ringtone row is saved. A copy already in the cache lets the
 * download succeed without the server.
 */
package com.tellavex.animalsound.freering.task.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.android.providers.media.MediaStoreStandIn;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.detail.DetailFragment;
import com.tellavex.animalsound.freering.ui.detail.DetailScreenHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class DownloadRingTaskTest extends DetailScreenHarness {

    @Test
    public void aRingMissingOnTheServerFailsUnlessItIsCached() throws Exception {
        main = startApp();
        PrefsStore.getInstance().put("reward_count", 3);
        // Deleting the server's copy makes the fetch fail.
        new File(dataDir, "ringstorage/elephant/elephant_trumpet.ogg").delete();
        openDetail("Elephant").getView().findViewById(R.id.icon_download).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves the user on the detail screen.
        assertEquals(R.id.detailFragment, currentDestination());
        File saved = new File(Environment.getExternalStorageDirectory(), "Ringtones/down_elephanttrumpet.mp3");
        assertFalse(saved.exists());
        // dbValue gives null when no ringtone row exists.
        assertNull(dbValue("SELECT id_ring FROM ringtone"));

        // a copy already in the cache is used without asking the server
        byte[] cached = {1, 2, 3, 4};
        File cacheDir = new File(main.getCacheDir(), Environment.DIRECTORY_DOWNLOADS);
        // The cached copy sits in the Download folder under the cache dir, with the same name as
        // the saved file.
        Files.write(new File(cacheDir, "down_elephanttrumpet.mp3").toPath(), cached);
        shown(DetailFragment.class).getView().findViewById(R.id.icon_download).performClick();
        waitFor(() -> "Sound downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file holds exactly the cached bytes, so the server copy, which is gone, was
        // not needed.
        assertArrayEquals(cached, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aCopyTheMediaStoreCannotTakeFailsTheDownload() {
        // Registered before the app starts, so the app's media writes reach UnwritableMedia.
        Robolectric.setupContentProvider(UnwritableMedia.class, MediaStore.AUTHORITY);
        main = startApp();
        PrefsStore.getInstance().put("reward_count", 3);
        openDetail("Wolf").getView().findViewById(R.id.icon_download).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dbValue("SELECT id_ring FROM ringtone"));
    }

    /** A media store that cannot open a new row's file, as when the storage is full. */
    public static class UnwritableMedia extends MediaStoreStandIn {
        /**
         * Every call fails with FileNotFoundException, whatever the uri or mode.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException("no space left");
        }
    }
}
