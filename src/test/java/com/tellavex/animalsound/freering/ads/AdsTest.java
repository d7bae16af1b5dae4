/*
 * Checks ad behaviour across a full app start. Each test records the size of the analytics event
 * list first and counts only events logged after that point. With no fill, every slot should fail
 * once or collapse while the screens carry on. With fill, the native slot, the interstitial and
 * the app-open ad should show, and the rewarded fallback should release its lifecycle observer
 * when the app is left early.
 */
package com.tellavex.animalsound.freering.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.StandInAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.info.InterAdsCloseEvent;
import com.tellavex.animalsound.freering.info.TextHolder;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.dialog.exit.ExitAppDialog;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppHarness {

    /**
     * Filled by onClosed once the test has registered on the bus.
     */
    private final List<Object> closed = new ArrayList<>();

    @After
    public void noFill() {
        // Resets fill after every test, so a filled test cannot leave ads filled for the next one.
        StandInAds.setFillForTest(false);
    }

    @Test
    public void withoutFillTheAdSlotsGiveWayAndTheScreensGoOn() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // Only events after this index count, because the logged events list keeps events from
        // earlier tests.
        int from = events.size();
        MainActivity main = startApp();
        RecyclerView list = layOut(main.findViewById(R.id.recycler_view));
        // the native slot after the second row fails three times and collapses
        waitFor(() -> count(events, from, "e1_native_fail_to_show") == 3);
        assertEquals(View.GONE, list.findViewById(R.id.ad_placeholder).getVisibility());
        // then the interstitial and the rewarded fallback are asked for; neither fills
        idleFor(1000);
        assertFalse(AdHelper.isInterstitialReady() || AdHelper.isFallbackReady());

        // Returning from the background asks for an app-open ad, which fails exactly once.
        backgroundAndBack(main);
        idleFor(200);
        assertEquals(1, count(events, from, "e1_open_ad_fail_to_show"));

        // Back opens the exit dialog, and the banner layout is hidden rather than removed.
        main.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(1, count(events, from, "e1_banner_fail_to_show"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
    }

    @Test
    public void filledAdsShowTheNativeSlotAndTheInterstitialAfterASet() {
        StandInAds.setFillForTest(true);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        int from = events.size();
        MainActivity main = startApp();
        RecyclerView list = layOut(main.findViewById(R.id.recycler_view));
        // Waits for both, since the interstitial must be ready before the event below can show it.
        waitFor(() -> count(events, from, "e1_native_showed") == 1 && AdHelper.isInterstitialReady());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ad_placeholder).getVisibility());

        // Registered before the post, so the close event of the interstitial reaches onClosed.
        EventBus.getDefault().register(this);
        // The three keys are stored before the post, so they are already in PrefsStore when the
        // SetRingtone event is handled.
        PrefsStore.getInstance().put("rate_app_key", true).put("getfulldata", true).put("supportInter", true);
        EventBus.getDefault().post(new TextHolder("SetRingtone"));
        idle();
        assertEquals(1, count(events, from, "e1_inter_showed"));
        assertEquals(1, closed.size());
        // After the interstitial closes, the app no longer reports an ad as loading.
        assertFalse(MainApp.getInstance().getLoadingAd());

        // the app-open ad loaded at start shows on return; the banner comes back after it closes
        backgroundAndBack(main);
        idleFor(1000);
        assertEquals(1, count(events, from, "e1_open_ad_showed"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ad).getVisibility());

        // the exit dialog hides the native slot, and it stays hidden when bound again
        main.onBackPressed();
        // notifyDataSetChanged followed by a fresh layout forces the native row to be bound again.
        list.getAdapter().notifyDataSetChanged();
        layOut(list);
        idle();
        assertEquals(View.INVISIBLE, list.findViewById(R.id.ad_placeholder).getVisibility());
    }

    @Test
    public void leavingWhileTheRewardedFallbackLoadsReleasesTheAdManagers() {
        MainActivity main = startApp();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The count before leaving; destroying the main screen must remove exactly one process
        // lifecycle observer.
        int observers = process.getObserverCount();
        // the fallback is asked for as a fresh detail screen does; the app is left before it answers
        AdHelper.fallbackRetryCount = 0;
        AdHelper.requestFallback();
        destroy(main);
        assertEquals(observers - 1, process.getObserverCount());
        idle();
        // After the looper runs, the pending fallback request has counted one retry.
        assertEquals(1, AdHelper.fallbackRetryCount);
    }

    /**
     * Receives only while this test object is registered on the bus; the harness drops the default
     * bus after each test.
     */
    @Subscribe
    public void onClosed(InterAdsCloseEvent event) {
        closed.add(event);
    }

    private static int count(List<Pair<String, Bundle>> events, int from, String name) {
        int n = 0;
        // Reads under the list's monitor, so the subList view is read without the list changing,
        // as long as writers lock the same list. If from were larger than the current size,
        // subList would throw.
        synchronized (events) {
            for (Pair<String, Bundle> e : events.subList(from, events.size())) if (name.equals(e.first)) n++;
        }
        return n;
    }
}
