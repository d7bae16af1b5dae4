package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.MediaStoreStandIn;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.dialog.ConfirmSettingDialog;
import com.tellavex.animalsound.freering.ui.dialog.WatchAdsDialog;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** Steps a user takes on the detail screen: open the first ring, download it, choose a set-as option. */
public abstract class DetailScreenSteps extends AppHarness {

    protected MainActivity main;

    /** Errors no Rx subscriber handled: on a device they end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void installMediaStore() {
        MediaStoreStandIn.install();
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void nothingCrashed() {
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    /** The dialog of this type that is showing now, or null. */
    protected <F extends Fragment> F shown(Class<F> type) {
        FragmentManager fm = main.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager();
        F found = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) found = type.cast(f);
        }
        return found;
    }

    protected void press(Class<? extends Fragment> dialog, int buttonId) {
        shown(dialog).getView().findViewById(buttonId).performClick();
        idle();
    }

    /** Starts the app and opens the detail screen of the first row (Lion roar). */
    protected void openDetail() {
        main = startApp();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.getChildAt(0).findViewById(R.id.image_open_detail).performClick();
        idle();
    }

    /** Opens the detail screen and downloads the ring through the ad gate (no ad fills). */
    protected void openDetailAndDownload() {
        openDetail();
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
        main.findViewById(R.id.icon_setting).performClick();
        ViewGroup bar = main.findViewById(R.id.layout_set_default_ringtone);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView option = (TextView) bar.getChildAt(i);
            if (option.getText().toString().equals(main.getString(optionText))) option.performClick();
        }
        idle();
        press(ConfirmSettingDialog.class, R.id.btnAccept);
    }
}
