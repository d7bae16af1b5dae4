/*
 * Drives one visit (start, open search from the home icon, go to the background and come back) and
 * checks that both the Firebase log and the Monitoring kept list gained the config, search and
 * use-time events. Both lists are read only from the sizes noted before the visit, so events
 * logged by earlier tests do not count.
 */
package com.tellavex.animalsound.freering.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metrics.client.api.Monitoring;

public class AnalyticsTest extends AppHarness {

    @Test
    public void bothTrackersKeepTheEventsOfAVisit() {
        List<Pair<String, Bundle>> firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // The sizes are taken before the app starts, and later reads take subList from these
        // offsets.
        int firebaseFrom = firebase.size();
        int monitoringFrom = Monitoring.getKeptEvents().size();
        MainActivity main = startApp();
        main.findViewById(R.id.ivSearch).performClick();
        // The search icon click only records the intent, so launch starts the SearchActivity it
        // names and the search-open event can fire.
        launch(SearchActivity.class, shadowOf(main).getNextStartedActivity());

        // leaving the app reports the minutes used
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.uid = main.getApplicationInfo().uid;
        // A cached importance for the app's uid makes the process look like it is in the
        // background when backgroundAndBack runs.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(main.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
        backgroundAndBack(main);

        List<String> names = new ArrayList<>();
        // Walks the new events while holding the list's monitor, and counts only events whose
        // bundle carries a value key.
        synchronized (firebase) {
            for (Pair<String, Bundle> e : firebase.subList(firebaseFrom, firebase.size())) {
                if (e.second != null && e.second.containsKey("value")) names.add(e.first);
            }
        }
        assertTrue(names.toString(), names.containsAll(List.of("e4_get_config_from_fb_hosting", "e2_search_from_home", "e2_search_open")));
        // The kept list is copied before subList, and the checks run on the joined text. For
        // example, the search event carries fromui=home with its country.
        String kept = new ArrayList<>(Monitoring.getKeptEvents()).subList(monitoringFrom, Monitoring.getKeptEvents().size()).toString();
        assertTrue(kept, kept.contains("country=US,configfrom=fb_hosting e4_get_config=1"));
        assertTrue(kept, kept.contains("country=US,fromui=home,country=US e2_search_open=1"));
        assertTrue(kept, kept.contains("country=US,minute=0 e2_use_app_time=1"));
    }
}
