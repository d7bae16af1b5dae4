/*
 * Tests the rows of the home list: animal rows, ad slots, a separator, and featured app rows. The
 * config's nativeAdCount sets how often ad slots appear, and unknown cateIds are skipped. A
 * jump-to-top banner appears only on upward scrolls. rows() turns every adapter position into a
 * label so a whole list can be compared as one string. Tests that edit a served file before
 * startApp restore it in finally.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseListTest extends AppHarness {

    /** Lays the whole list out and names its rows: animal titles, "ad", "separator", app names. */
    private static List<String> rows(RecyclerView list) {
        idle();
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every adapter position must have a bound holder after layOut, or this holder is
            // null. The checks run in order: any row with txt_title counts as an animal. The last
            // branch takes the second child of the row as the app name.
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = item.findViewById(R.id.txt_title);
            if (title != null) rows.add(title.getText().toString());
            else if (item.findViewById(R.id.ad_placeholder) != null) rows.add("ad");
            else if (item.findViewById(R.id.title) != null) rows.add("separator");
            else if (item.findViewById(R.id.imv_favorite) != null) rows.add("favourite placeholder");
            else rows.add(((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString());
        }
        return rows;
    }

    private static void select(MainActivity main, int... tabs) {
        TabLayout tabLayout = main.findViewById(R.id.tab_layout);
        // Tabs are selected in the given order with one idle at the end, so only the last one
        // stays selected.
        for (int tab : tabs) tabLayout.getTabAt(tab).select();
        idle();
    }

    @Test
    public void allListsEveryAnimalWithAnAdSlotThenTheFeaturedAppsAfterASeparator() {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // the featured apps arrive from the server after the list is shown
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        List<String> rows = rows(list);
        assertEquals("[Lion, Elephant, ad, Wolf, Cat, Dog, Cow, Rooster, separator]", rows.subList(0, 9).toString());
        // three of the four featured apps, in random order
        List<String> apps = Arrays.asList("Bird Songs", "Sea Sounds", "Farm Quiz", "Ring Cutter");
        assertEquals(12, rows.size());
        // Checks that the last three rows are served names and that the first two differ; the
        // third is not compared.
        assertTrue(rows.toString(), apps.containsAll(rows.subList(9, 12)) && !rows.get(9).equals(rows.get(10)));
        // the stand-in fills no ad: the slot folds away
        View slot = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ad_placeholder);
        idle();
        // The slot's view is taken before the idle. After it, no ad has been filled, so the slot
        // is GONE.
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void theServerConfigSetsHowOftenAdSlotsComeAndWithoutAppsNoSeparator() throws Exception {
        File config = new File(dataDir, "config.json");
        File apps = new File(dataDir, "apps.json");
        String configText = new String(Files.readAllBytes(config.toPath()));
        byte[] appsText = Files.readAllBytes(apps.toPath());
        try {
            // With nativeAdCount 2 and no apps, the 7 animals get an ad slot after every second
            // one. That gives three slots, none after the last animal, and no separator.
            Files.write(config.toPath(), configText.replace("\"nativeAdCount\":10", "\"nativeAdCount\":2").getBytes());
            Files.write(apps.toPath(), "{\"status\":\"200\",\"message\":\"ok\",\"data\":[]}".getBytes());
            MainActivity main = startApp();
            waitFor(() -> PrefsStore.getInstance().getInt("native_ad_count", 0) == 2);
            // Leaving All and coming back shows it again after the new count has been stored.
            select(main, 2, 0);
            RecyclerView list = main.findViewById(R.id.recycler_view);
            assertEquals("[Lion, Elephant, ad, Wolf, Cat, ad, Dog, Cow, ad, Rooster]", rows(list).toString());
        } finally {
            Files.write(config.toPath(), configText.getBytes());
            Files.write(apps.toPath(), appsText);
        }
    }

    @Test
    public void cateIdsSkipUnknownIdsAndASingleIdListsEveryAnimal() throws Exception {
        File animals = new File(dataDir, "animals.json");
        String text = new String(Files.readAllBytes(animals.toPath()));
        try {
            // Farm becomes "9,7,2" and a Solo category with only "6" is added. The unknown 9 is
            // skipped, giving Rooster then Elephant, and Solo lists every animal just as All does.
            Files.write(animals.toPath(), text.replace("{\"id\":3,\"name\":\"Farm\",\"cateIds\":\"6,7,5\"}",
                    "{\"id\":3,\"name\":\"Farm\",\"cateIds\":\"9,7,2\"},{\"id\":4,\"name\":\"Solo\",\"cateIds\":\"6\"}").getBytes());
            MainActivity main = startApp();
            RecyclerView list = main.findViewById(R.id.recycler_view);
            select(main, 4);
            assertEquals("[Rooster, Elephant]", rows(list).subList(0, 2).toString());
            select(main, 5);
            assertEquals("[Lion, Elephant, ad, Wolf, Cat, Dog, Cow, Rooster]", rows(list).subList(0, 8).toString());
        } finally {
            Files.write(animals.toPath(), text.getBytes());
        }
    }

    @Test
    public void jumpToTopBringsTheListBackToItsFirstRow() {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View banner = main.findViewById(R.id.btn_jump_top);
        // back up within the first 100 px: no banner
        list.scrollBy(0, 80);
        list.scrollBy(0, -30);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        list.scrollBy(0, 800);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        list.scrollBy(0, -100);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        // The click brings row 0 fully into view and hides the banner again.
        banner.performClick();
        idle();
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
