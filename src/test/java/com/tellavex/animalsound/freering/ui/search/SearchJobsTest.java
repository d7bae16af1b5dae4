/*
 * Robolectric tests of SearchActivity, which each test opens by clicking the main screen's search
 * icon and launching the intent that click started. They cover several parts: debounced typing
 * that fills a suggestion popup, and searches from a suggestion, the keyboard's search key or a
 * trend tag. They also cover the searchLog table, where each search keyword is stored, the
 * stored-keyword popup of a focused empty box, and the detail screen of a result. Rows are read
 * from the RecyclerView after layout. The popup is the application's latest PopupWindow, so each
 * check reads whichever popup was shown last.
 */
package com.tellavex.animalsound.freering.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.binding.SearchBinding;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchJobsTest extends AppHarness {

    /** Opens search from the main screen's search icon. */
    private SearchActivity openSearch() {
        MainActivity main = startApp();
        main.findViewById(R.id.ivSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails early if the icon started anything but SearchActivity.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return launch(SearchActivity.class, intent);
    }

    private static List<View> rows(RecyclerView list) {
        // Children are read after layOut, so only laid-out rows appear, in screen order.
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // A textId of 0 means the row is itself the TextView, as with the trend tags; a row
            // without the id throws a NullPointerException.
            TextView t = textId == 0 ? (TextView) row : row.findViewById(textId);
            texts.add(t.getText().toString());
        }
        return texts;
    }

    private static PopupWindow popup() {
        // The latest popup of the whole application, or null before any has been shown.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static RecyclerView popupList() {
        return popup().getContentView().findViewById(R.id.lvSuggestion);
    }

    /** Keywords in the searchLog table, newest first. */
    private static List<String> storedKeywords(Context context) {
        List<String> keywords = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("animalsound.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT keyword FROM searchLog ORDER BY timestamp DESC", null)) {
            while (c.moveToNext()) keywords.add(c.getString(0));
        }
        return keywords;
    }

    private static void type(SearchBinding b, String text) {
        b.searchInput.requestFocus();
        b.searchInput.setText(text);
        // the box is debounced by 300 ms
        idleFor(300);
    }

    @Test
    public void typingSuggestsAndASearchStoresTheKeywordAndListsPlayableRows() {
        SearchActivity search = openSearch();
        SearchBinding b = search.getBinding();
        type(b, "o");
        waitFor(() -> popup() != null && popup().isShowing());
        // The catalogue runs Lion, Elephant, Wolf, Cat, Dog, Cow, Rooster, and the names that
        // contain "o" keep that order.
        assertEquals("[Lion, Wolf, Dog, Cow, Rooster]", texts(popupList(), R.id.txt_keyword).toString());

        // a suggestion searches it
        type(b, "wo");
        // Only Wolf contains "wo", so the list shrinks to one row.
        waitFor(() -> popupList().getAdapter().getItemCount() == 1);
        rows(popupList()).get(0).performClick();
        idle();
        // Picking the suggestion closes the popup, lists the Wolf row in suggestionList and stores
        // the suggestion's name, Wolf, as the keyword.
        assertFalse(popup().isShowing());
        assertEquals(View.VISIBLE, b.suggestionList.getVisibility());
        assertEquals("[Wolf]", texts(b.suggestionList, R.id.txt_title).toString());
        waitFor(() -> storedKeywords(search).contains("Wolf"));

        // the search key of the keyboard
        b.searchInput.setText("li");
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("[Lion]", texts(b.suggestionList, R.id.txt_title).toString());
        // The keyword is stored as typed, "li", and as the newer entry it comes ahead of Wolf.
        waitFor(() -> storedKeywords(search).equals(List.of("li", "Wolf")));

        AnimalSoundRowBinding row = DataBindingUtil.getBinding(rows(b.suggestionList).get(0));
        row.cardView.performClick();
        idle();
        // Tapping a result's card plays that animal's first ring.
        assertEquals("Lion roar", PlaybackController.getInstance().getCurrentRingtone().getName());
        row.imageCover.performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> "Added to favourites".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aSearchWithoutMatchShowsTheNoResultHeaderAndABlankOneDoesNothing() {
        SearchActivity search = openSearch();
        SearchBinding b = search.getBinding();
        // A blank query changes nothing: the results stay hidden and the trend tags stay shown.
        b.searchInput.setText("   ");
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.GONE, b.suggestionList.getVisibility());
        assertEquals(View.VISIBLE, b.resultList.getVisibility());

        b.searchInput.setText("zebra");
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A search with no match shows the header over an empty list and still stores its keyword;
        // the equality check also shows that the blank query stored nothing.
        assertEquals(View.VISIBLE, b.headerLayout.getVisibility());
        assertEquals(0, b.suggestionList.getAdapter().getItemCount());
        waitFor(() -> storedKeywords(search).equals(List.of("zebra")));
    }

    @Test
    public void theFocusedEmptyBoxShowsStoredKeywordsAndDeletingOneRemovesItsRow() {
        SearchActivity search = openSearch();
        SearchBinding b = search.getBinding();
        // nothing stored yet: no popup, the trend tags stay
        b.searchInput.requestFocus();
        // Half a second of wall-clock time, longer than the 300 ms debounce, is given for a popup
        // that should not come.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(View.VISIBLE, b.resultList.getVisibility());
        assertTrue(popup() == null || !popup().isShowing());

        // Two searches, so "dog" is stored after "cat" and is the newer one.
        for (String keyword : new String[]{"cat", "dog"}) {
            b.searchInput.setText(keyword);
            b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
        }
        waitFor(() -> storedKeywords(search).size() == 2);
        b.backIcon.performClick();           // the clear icon of a filled box
        b.searchInput.requestFocus();
        waitFor(() -> popup() != null && popup().isShowing());
        // Newest first: dog, then cat.
        assertEquals("[dog, cat]", texts(popupList(), R.id.txt_keyword).toString());

        // Deletes "cat", the second row.
        rows(popupList()).get(1).findViewById(R.id.img_delete_keyword).performClick();
        waitFor(() -> storedKeywords(search).equals(List.of("dog")));
        idleFor(1000);                        // the row's remove animation
        assertEquals("[dog]", texts(popupList(), R.id.txt_keyword).toString());
    }

    @Test
    public void trendTagsAreTheCatalogueNamesAndATagSearchesIt() {
        SearchActivity search = openSearch();
        SearchBinding b = search.getBinding();
        List<View> tags = rows(b.resultList);
        // Each tag row is itself a TextView, hence textId 0.
        assertEquals("[Lion, Elephant, Wolf, Cat, Dog, Cow, Rooster]", texts(b.resultList, 0).toString());

        // Index 3 is the Cat tag.
        tags.get(3).performClick();
        idle();
        // A tag hides the tags, lists its match, fills the box with its name and stores that name
        // as the keyword.
        assertEquals(View.GONE, b.resultList.getVisibility());
        assertEquals("[Cat]", texts(b.suggestionList, R.id.txt_title).toString());
        assertEquals("Cat", b.searchInput.getText().toString());
        waitFor(() -> storedKeywords(search).equals(List.of("Cat")));
    }

    @Test
    public void aResultOpensTheDetailAndBackReturnsToTheSearchHome() {
        SearchActivity search = openSearch();
        SearchBinding b = search.getBinding();
        b.searchInput.setText("cow");
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        AnimalSoundRowBinding row = DataBindingUtil.getBinding(rows(b.suggestionList).get(0));
        // The result's imageDownload navigates the activity's nav host to detailFragment.
        row.imageDownload.performClick();
        idle();
        assertEquals(R.id.detailFragment, Navigation.findNavController(search, R.id.my_nav_host_fragment).getCurrentDestination().getId());
        // While the detail shows, the search views in group are hidden and the fragment container
        // shown, with the animal's name in emptyText.
        assertEquals(View.GONE, b.group.getVisibility());
        assertEquals(View.VISIBLE, b.fragmentContainer.getVisibility());
        assertEquals("Cow", b.emptyText.getText().toString());

        // Back pops to emptyFragment and brings back the search home instead of finishing the
        // activity.
        search.onBackPressed();
        idle();
        assertEquals(R.id.emptyFragment, Navigation.findNavController(search, R.id.my_nav_host_fragment).getCurrentDestination().getId());
        assertEquals(View.VISIBLE, b.group.getVisibility());
        assertEquals(View.GONE, b.fragmentContainer.getVisibility());
        assertFalse(search.isFinishing());
    }
}
