/*
 * Shared steps for tests that need a ring downloaded from the detail screen and a set-as option
 * chosen. Every test is also checked for Rx errors that no subscriber handled. Before each test,
 * collectCrashes routes such errors into a list. After it, nothingCrashed restores the default
 * handler and fails if the list is not empty. openDetailAndDownload comes before setAs, because
 * the set-as bar only opens for a ring that has been downloaded.
 */
package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.dialog.ConfirmSettingDialog;
import com.tellavex.animalsound.freering.ui.dialog.WatchAdsDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** Steps a user takes on the detail screen: open the first ring, download it, choose a set-as option. */
public abstract class DetailScreenSteps extends DetailScreenHarness {

    /** Errors no Rx subscriber handled: on a device they end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void collectCrashes() {
        // The global handler is replaced, so an undelivered error is recorded instead of being
        // rethrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void nothingCrashed() {
        // Resetting before the assertion means a failed check still restores the default handler
        // for later tests.
        RxJavaPlugins.reset();
        // Comparing the list's text puts the unhandled errors themselves into the failure message.
        assertEquals("[]", crashes.toString());
    }

    /**
     * If no dialog of that class is showing, shown returns null and click then throws, so the step
     * fails at the missing dialog.
     */
    protected void press(Class<? extends Fragment> dialog, int buttonId) {
        click(shown(dialog), buttonId);
    }

    /** Opens the detail screen of the first row (Lion roar) and downloads the ring through the ad gate (no ad fills). */
    protected void openDetailAndDownload() {
        // Lion is the first home row. Clicking download opens WatchAdsDialog, accepting it starts
        // the download, and the success toast marks that it has finished.
        openDetail("Lion");
        main.findViewById(R.id.icon_download).performClick();
        idle();
        press(WatchAdsDialog.class, R.id.btnAccept);
        String downloaded = main.getString(R.string.download_success);
        waitFor(() -> downloaded.equals(ShadowToast.getTextOfLatestToast()));
        // forget the activities started so far (the splash screen's start of this one)
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
    }

    /** Opens the set-as bar, picks the option with this text and accepts the confirmation. */
    protected void setAs(int optionText) {
        // The bar appears only after the click has taken effect, hence the wait. Each option is a
        // TextView child matched by its text. The clicked option opens ConfirmSettingDialog, and
        // press accepts it. A text that matches no option clicks nothing, and press then fails on
        // the missing dialog.
        main.findViewById(R.id.icon_setting).performClick();
        ViewGroup bar = main.findViewById(R.id.layout_set_default_ringtone);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every child of the bar is cast to TextView, so a child of any other type throws
            // ClassCastException.
            TextView option = (TextView) bar.getChildAt(i);
            if (option.getText().toString().equals(main.getString(optionText))) option.performClick();
        }
        idle();
        press(ConfirmSettingDialog.class, R.id.btnAccept);
    }
}
