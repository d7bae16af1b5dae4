/*
 * Tests for three prompts on the main screen: the exit dialog opened by back, the update dialog
 * driven by the served config's latestVersion value, and the invite to a ringtone cutter app.
 * Config values are edited in the served file before startApp; some later cases put the value
 * straight into PrefsStore and launch a fresh activity to read it. Dialog fragments are found with
 * shown(), which searches the nav host's child fragments. The exit test also checks MainApp's
 * loading-ad flag, which the dialog sets while open and clears on cancel.
 */
package com.tellavex.animalsound.freering.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.info.ShowInviteCutEvent;
import com.tellavex.animalsound.freering.info.TextHolder;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.ui.dialog.DialogInviteAppCut;
import com.tellavex.animalsound.freering.ui.dialog.RequireUpdateDialog;
import com.tellavex.animalsound.freering.ui.dialog.exit.ExitAppDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ExitUpdateInviteTest extends AppHarness {

    @Test
    public void backFromHomeAsksToExitWithTheTopAppsAndClosingUndoesTheAdState() {
        MainActivity main = startApp();
        // The exit dialog lists top apps from AnimalCache, so the test waits until that list is
        // filled before pressing back.
        waitFor(() -> !AnimalCache.getInstance().getFeaturedApps().isEmpty());
        main.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAppDialog && dialog.isShowing());
        LinearLayout apps = dialog.findViewById(R.id.layout_top_apps);
        assertEquals(4, apps.getChildCount());
        // The loading-ad flag is set while the exit dialog is open; cancelling must clear it
        // again.
        assertTrue(MainApp.getInstance().getLoadingAd());

        apps.getChildAt(0).performClick();
        String store = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(store, store.startsWith("market://details?id=com.example."));

        dialog.findViewById(R.id.btn_cancel_exit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(MainApp.getInstance().getLoadingAd());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        // The first dialog was dismissed, so the newest dialog is fetched again before tapping
        // exit.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_app).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aForcedUpdateFromTheServerConfigOpensTheStoreAndStays() throws IOException {
        // The served file is edited before startApp so that the app's first config fetch returns
        // "13_required".
        serveLatestVersion("13_required");
        MainActivity main = startApp();
        waitFor(() -> "13_required".equals(PrefsStore.getInstance().getString("latest_version_app")));
        idleFor(5000);
        RequireUpdateDialog dialog = shown(main, RequireUpdateDialog.class);
        assertNotNull(dialog);
        View root = dialog.requireView();
        assertEquals(main.getString(R.string.title_dialog_app_die),
                ((TextView) root.findViewById(R.id.title_update)).getText().toString());
        // A required update shows the app-die title and hides cancel, leaving accept as the only
        // way out.
        assertEquals(View.GONE, root.findViewById(R.id.btnCancel).getVisibility());

        root.findViewById(R.id.btnAccept).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=" + main.getPackageName()));
        // The dialog is still there after the store opens, so a forced update cannot be passed by
        // accepting.
        assertNotNull(shown(main, RequireUpdateDialog.class));
    }

    @Test
    public void theUpdateCheckWantsACodeAbove12AndAFlag() throws IOException {
        // Three values are traced. "12_optional" shows nothing, because 12 is not above 12. A bare
        // "13" shows nothing, because it has no flag. "13_optional" shows a dialog that can be
        // cancelled.
        serveLatestVersion("12_optional");
        MainActivity main = startApp();
        waitFor(() -> "12_optional".equals(PrefsStore.getInstance().getString("latest_version_app")));
        idleFor(5000);
        assertNull(shown(main, RequireUpdateDialog.class));

        // a value without its flag is refused
        PrefsStore.getInstance().put("latest_version_app", "13");
        // The value is put straight into PrefsStore and a new MainActivity is launched to read it.
        // idleFor(5000) runs before each lookup of the dialog.
        MainActivity second = launch(MainActivity.class, MainActivity.createIntent(main));
        idleFor(5000);
        assertNull(shown(second, RequireUpdateDialog.class));

        // an optional update can be put off
        PrefsStore.getInstance().put("latest_version_app", "13_optional");
        MainActivity third = launch(MainActivity.class, MainActivity.createIntent(main));
        idleFor(5000);
        RequireUpdateDialog dialog = shown(third, RequireUpdateDialog.class);
        assertEquals(main.getString(R.string.title_dialog_update_app, main.getString(R.string.app_name)),
                ((TextView) dialog.requireView().findViewById(R.id.title_update)).getText().toString());
        dialog.requireView().findViewById(R.id.btnCancel).performClick();
        idle();
        assertNull(shown(third, RequireUpdateDialog.class));
    }

    @Test
    public void aFailedInterstitialInvitesTheCutAppAndAcceptingOpensItsStorePage() {
        MainActivity main = startApp();
        // the user has rated already, ads are on, and every failed show may invite
        PrefsStore.getInstance().put("rate_app_key", true).put("getfulldata", true)
                .put("supportInter", true).put("inviteRateCount", 1);
        EventBus.getDefault().post(new TextHolder("SetRingtone"));
        idleFor(500);
        // The failed interstitial must not fall back to an AlertDialog. The invite is a fragment,
        // so it is looked up with shown().
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        DialogInviteAppCut dialog = shown(main, DialogInviteAppCut.class);
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.btnAccept).performClick();
        idle();
        assertNull(shown(main, DialogInviteAppCut.class));
        String store = shadowOf(main).getNextStartedActivity().getDataString();
        // The cutter package is not registered here, so accepting opens its web store page.
        assertTrue(store, store.startsWith("https://play.google.com/store/apps/details?id=com.example.cutringtone"));
    }

    @Test
    public void anInstalledCutAppIsLaunchedAndDecliningOpensNothing() {
        MainActivity main = startApp();
        ComponentName cut = new ComponentName("com.example.cutringtone", "com.example.cutringtone.MainActivity");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // The cutter activity gets a MAIN/LAUNCHER/DEFAULT filter, so a launch-intent lookup for
        // its package now finds it.
        packages.addActivityIfNotPresent(cut);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(cut, launcher);

        // Posting ShowInviteCutEvent opens the invite directly, without the ad and rating prefs
        // the previous test needed.
        EventBus.getDefault().post(new ShowInviteCutEvent());
        idle();
        shown(main, DialogInviteAppCut.class).requireView().findViewById(R.id.btnAccept).performClick();
        idle();
        assertEquals(cut, shadowOf(main).getNextStartedActivity().getComponent());

        EventBus.getDefault().post(new ShowInviteCutEvent());
        idle();
        shown(main, DialogInviteAppCut.class).requireView().findViewById(R.id.btnCancel).performClick();
        idle();
        assertNull(shown(main, DialogInviteAppCut.class));
        // The launch above was already taken from the queue by getNextStartedActivity, so null
        // here means cancel started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Returns the first child fragment of the nav host that is an instance of the type, or
        // null. The cast fails if the nav host fragment is not a NavHostFragment.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void serveLatestVersion(String value) throws IOException {
        File config = new File(dataDir, "config.json");
        String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Every "latestVersion":"…" pair written without spaces is replaced; if none is found the
        // file is written back unchanged. The value is put into the replacement unescaped, so it
        // must not contain $ or a backslash.
        json = json.replaceAll("\"latestVersion\":\"[^\"]*\"", "\"latestVersion\":\"" + value + "\"");
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
