/*
 * Follows the rate prompt that a SetRingtone TextHolder posted on the EventBus brings up. Liking
 * the app leads to a star dialog; fewer than five stars lead to a feedback dialog whose text
 * reaches the server; five stars open the store page; declining closes the prompt for the session.
 * rateWith shares the first steps, and the rate_app_key preference records whether rating went
 * through.
 */
package com.tellavex.animalsound.freering.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.info.TextHolder;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RateFlowTest extends AppHarness {

    @Test
    public void fewerThanFiveStarsSendsTheFeedbackToTheServer() throws IOException {
        MainActivity main = startApp();
        Dialog stars = rateWith(main, 3);
        stars.findViewById(R.id.btn_rate).performClick();
        idle();
        // Rating is marked done as soon as the stars are sent, before any feedback is written.
        assertTrue(PrefsStore.getInstance().getBoolean("rate_app_key"));

        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.edt_others_feedback)).setText("The cow is too quiet");
        feedback.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(main.getString(R.string.thanks_for_use), ShadowToast.getTextOfLatestToast());
        File log = new File(dataDir, "feedback.log");
        // feedback.log appears only once the report has arrived, and that happens away from the
        // main looper, so the test polls for the file.
        waitFor(log::isFile);
        String sent = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The report carries the typed text, the star count, and the SetRingtone text that opened
        // the prompt.
        assertTrue(sent, sent.contains("The cow is too quiet") && sent.contains("3 stars") && sent.contains("SetRingtone"));
        assertTrue(sent, sent.contains("Version: 1.12 (12)"));
    }

    @Test
    public void fiveStarsLeadToTheStorePage() {
        MainActivity main = startApp();
        Dialog stars = rateWith(main, 5);
        stars.findViewById(R.id.btn_rate).performClick();
        idle();
        // Five stars show a further dialog, and its own btn_rate is what starts the store intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        idle();
        assertTrue(PrefsStore.getInstance().getBoolean("rate_app_key"));
        // Only the part before the first & is compared, so query parameters after the id do not
        // matter.
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getData().toString().split("&")[0]);
    }

    @Test
    public void notNowClosesThePromptAndItIsNotAskedAgainThisSession() {
        startApp();
        EventBus.getDefault().post(new TextHolder("SetRingtone"));
        idleFor(500);
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.btn_dislike_invite).performClick();
        idle();
        assertFalse(invite.isShowing());
        EventBus.getDefault().post(new TextHolder("SetRingtone"));
        idleFor(500);
        // The second request shows no new dialog, because the latest dialog is still the closed
        // invite.
        assertSame(invite, ShadowDialog.getLatestDialog());
        assertFalse(PrefsStore.getInstance().getBoolean("rate_app_key"));
    }

    /** Asks for the rate prompt as the detail screen does after a set, likes the app and gives the stars. */
    private static Dialog rateWith(MainActivity main, int count) {
        EventBus.getDefault().post(new TextHolder("SetRingtone"));
        // The prompt appears after a delay, so the looper runs 500 ms forward before the dialog is
        // looked up.
        idleFor(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_like_invite).performClick();
        idle();
        Dialog stars = ShadowDialog.getLatestDialog();
        ((RatingBar) stars.findViewById(R.id.ratingBar)).setRating(count);
        return stars;
    }
}
