/*
 * Tests start-up and the first steps of browsing: the catalogue is fetched and cached, the tabs
 * are built, and a category tab lists its animals. A second start after exiting, while a list ad
 * was still pending, must still open an animal's detail screen.
 */
package com.tellavex.animalsound.freering.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartAndBrowseTest extends AppHarness {

    @Test
    public void startLoadsTheServerCatalogueAndOpensTheTabs() {
        MainActivity main = startApp();
        // the catalogue came from the server: only a fetched catalogue is written to the cache
        assertTrue(new File(main.getCacheDir(), "files/cacheAnimals.d").exists());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        // The tabs are All and Favourite, then the served categories in their served order.
        assertEquals("[All, Favourite, Wild, Pets, Farm]", names.toString());
    }

    @Test
    public void choosingATabListsItsAnimalsInCateIdsOrder() {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(4).select();
        idle();
        RecyclerView list = layOut(main.findViewById(R.id.recycler_view));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_title);
            // Only rows with a txt_title are animals; other row types are skipped.
            if (t != null) titles.add(t.getText().toString());
        }
        // The order follows the category's cateIds, not the catalogue's own order.
        assertEquals("[Cow, Rooster, Dog]", titles.toString());
    }

    @Test
    public void startingAgainAfterExitingWhileAHomeAdLoadsOpensADetail() {
        MainActivity main = startApp();
        main.onBackPressed();
        idle();
        // a new tab's list asks for its native ad; the app is left before the ad answers
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        layOut(main.findViewById(R.id.recycler_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_app).performClick();
        destroy(main);
        idle();

        MainActivity again = startApp();
        // The new activity must work normally: the first row's open-detail view navigates to the
        // destination labelled detail_title.
        layOut(again.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.image_open_detail).performClick();
        idle();
        NavHostFragment host = (NavHostFragment) again.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        assertEquals("detail_title", host.getNavController().getCurrentDestination().getLabel());
    }
}
