/*
 * Drives the main activity from the home list to one animal's detail screen, then lets subclasses
 * inspect it: which fragment the nav host shows, the current destination, clicks that settle
 * before returning, and single values read straight from the app's SQLite database. openDetail
 * must run first, because it sets host and registers the listener that fills visited. shown, click
 * and currentDestination need host, and dbValue needs main. A test that started the app itself
 * keeps that activity, so it can change preferences between startApp and openDetail.
 */
package com.tellavex.animalsound.freering.ui.detail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Opens the detail screen from a home row and reads what the detail jobs leave behind. */
public abstract class DetailScreenHarness extends AppHarness {

    /**
     * Set by openDetail unless the test already started the app; one activity then serves every
     * openDetail call in the test.
     */
    protected MainActivity main;
    protected NavHostFragment host;
    /** Ids of the destinations the main graph has shown since the detail opened. */
    protected final List<Integer> visited = new ArrayList<>();

    /**
     * Searches only rows laid out as RecyclerView children, so the animal must be visible on the
     * home list. The title must equal the name exactly. The listener is added once the click has
     * settled, so visited holds only destinations reached after this point.
     */
    protected DetailFragment openDetail(String animal) {
        if (main == null) main = startApp();
        host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        RecyclerView list = layOut(main.findViewById(R.id.recycler_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_title);
            if (t != null && t.getText().toString().equals(animal)) {
                list.getChildAt(i).findViewById(R.id.image_open_detail).performClick();
                idle();
                host.getNavController().addOnDestinationChangedListener((c, d, a) -> visited.add(d.getId()));
                return shown(DetailFragment.class);
            }
        }
        // No laid-out row matched, so the test fails here instead of later on a null fragment.
        throw new AssertionError("no row " + animal);
    }

    /** The newest fragment of that class the nav host shows now, or null. */
    protected <T extends Fragment> T shown(Class<T> type) {
        // Keeping the last match returns the most recently added fragment. Fragments being removed
        // are skipped, so a dialog that is closing does not count.
        T found = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) found = type.cast(f);
        }
        return found;
    }

    /**
     * Throws NullPointerException when the fragment is null or has no view, for example when shown
     * found no such dialog. Idling afterwards lets the click's posted work and navigation finish
     * before the test reads state.
     */
    protected void click(Fragment fragment, int viewId) {
        fragment.getView().findViewById(viewId).performClick();
        idle();
    }

    protected int currentDestination() {
        return host.getNavController().getCurrentDestination().getId();
    }

    /** The first column of the first row of a query on the app's database, or null. */
    protected String dbValue(String sql) {
        // Each call opens its own read-only connection to the file and closes it in finally, so
        // reads never change the app's data. A query with no rows, such as one on the ringtone
        // table before any download, returns null.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("animalsound.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
