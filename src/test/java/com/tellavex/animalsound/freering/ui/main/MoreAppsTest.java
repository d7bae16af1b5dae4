package com.tellavex.animalsound.freering.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.binding.AppRowBinding;
import com.tellavex.animalsound.freering.binding.MoreAppRowBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MoreAppsTest extends AppHarness {

    /**
     * Four apps are served but each list shows three, so the tests check that each name belongs to
     * this set, not their order.
     */
    private static final List<String> SERVED = List.of("Bird Songs", "Sea Sounds", "Farm Quiz", "Ring Cutter");

    /**
     * Only children attached after layOut are read. A child without a data binding gives null,
     * which isInstance rejects.
     */
    private static List<ViewDataBinding> rowBindings(RecyclerView list, Class<?> type) {
        layOut(list);
        List<ViewDataBinding> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding b = DataBindingUtil.getBinding(list.getChildAt(i));
            if (type.isInstance(b)) rows.add(b);
        }
        return rows;
    }

    @Test
    public void featuredAppsFillTheDrawerAndTheHomeListAndARowOpensItsStorePage() {
        MainActivity main = startApp();
        RecyclerView drawer = main.getBinding().moreAppList;
        waitFor(() -> drawer.getAdapter().getItemCount() == 3);
        List<ViewDataBinding> drawerRows = rowBindings(drawer, MoreAppRowBinding.class);
        assertEquals(3, drawerRows.size());
        for (ViewDataBinding row : drawerRows) assertTrue(SERVED.contains(((MoreAppRowBinding) row).appName.getText().toString()));

        List<ViewDataBinding> homeRows = rowBindings(main.findViewById(R.id.recycler_view), AppRowBinding.class);
        assertEquals(3, homeRows.size());
        for (ViewDataBinding row : homeRows) assertTrue(SERVED.contains(((AppRowBinding) row).appName.getText().toString()));

        drawerRows.get(0).getRoot().performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().matches("market://details\\?id=com\\.example\\.\\w+&referrer=.*"));
        homeRows.get(0).getRoot().performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
    }

    @Test
    public void withoutAStoreAppTheRowOpensTheWebStorePage() {
        MainActivity main = startApp();
        RecyclerView drawer = main.getBinding().moreAppList;
        waitFor(() -> drawer.getAdapter().getItemCount() == 3);
        // only a browser is installed: market:// finds no activity
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        rowBindings(drawer, MoreAppRowBinding.class).get(0).getRoot().performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
    }

    @Test
    public void withNoFeaturedAppsTheDrawerSectionIsHidden() throws Exception {
        File apps = new File(dataDir, "apps.json");
        byte[] served = Files.readAllBytes(apps.toPath());
        // The served list is replaced by an empty one. The finally block writes the original bytes
        // back even if the wait fails, so later tests see the normal file.
        Files.write(apps.toPath(), "{\"status\":\"200\",\"message\":\"ok\",\"data\":[]}".getBytes());
        try {
            MainActivity main = startApp();
            waitFor(() -> main.getBinding().moreAppContainer.getVisibility() == View.GONE);
        } finally {
            Files.write(apps.toPath(), served);
        }
    }
}
