/*
 * Robolectric UI tests of the heart on a home list row. A row must be playing before its heart
 * shows, and each tap toggles the animal's favourite flag. The tests check that flag in four
 * places: the toast, the heart drawable, the animal table of animalsound.db and the Favorite tab
 * (tab 1). Helpers read data-bound rows by adapter position, read the laid-out children by title,
 * and query the database read-only by animal id. The first test also closes and restarts the
 * activities to show that the flag comes back from storage.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.PLAY;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FavoriteInListTest extends AppHarness {

    private MainActivity main;

    /** Starts the app; then frames come only as the looper clock moves on (see PlayInListTest). */
    private void start() {
        // Frames run freely only while the app starts, so that the first layout happens; once
        // paused, each frame waits for the looper clock to move.
        ShadowChoreographer.setPaused(false);
        main = startApp();
        ShadowChoreographer.setPaused(true);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recycler_view);
    }

    private AnimalSoundRowBinding row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws a NullPointerException there.
        return DataBindingUtil.getBinding(list().findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Chooses a tab and lets the ad loads its list starts run out (each step of their chain of
     * unfilled loads waits for the next frame).
     */
    private void select(int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // 30 steps of 10 ms give the chain of ad loads 300 ms of looper time, one frame per step.
        for (int i = 0; i < 30; i++) idleFor(10);
    }

    /** The animal rows on screen by title, or "placeholder" for the empty favourites row. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Walks the attached children, not the adapter, so only laid-out rows count; a child with
        // neither view adds nothing.
        for (int i = 0; i < list().getChildCount(); i++) {
            View item = list().getChildAt(i);
            TextView title = item.findViewById(R.id.txt_title);
            if (title != null) rows.add(title.getText().toString());
            if (item.findViewById(R.id.imv_favorite) != null) rows.add("placeholder");
        }
        return rows;
    }

    private int stored(String column, String animalId) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("animalsound.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT " + column + " FROM animal WHERE id_animal = ?", new String[]{animalId})) {
            // -1 means that no animal row has this id.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Plays the row so that its heart shows, then taps the heart and waits for the toast. */
    private void tapHeart(int position) {
        row(position).cardView.performClick();
        // The heart on imageCover is asserted visible only once the controller reports PLAY.
        idleUntil(() -> PlaybackController.getInstance().getState() == PLAY);
        assertEquals(View.VISIBLE, row(position).imageCover.getVisibility());
        // Reset so that the wait below ends on this tap's toast and not on an earlier one.
        ShadowToast.reset();
        row(position).imageCover.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aFavouriteIsSavedAndListedInTheFavoriteTabAlsoAfterARestart() throws Exception {
        start();
        select(1);
        // An empty Favorite tab still shows one row, the placeholder.
        assertEquals("[placeholder]", rows().toString());
        select(0);

        tapHeart(0);
        assertEquals(main.getString(R.string.add_favorite_succsess), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorited, shadowOf(row(0).imageCover.getDrawable()).getCreatedFromResId());
        // The Lion, row 0 of the home list, has animal id 1.
        assertEquals(1, stored("is_favorite", "1"));
        // written once: a second insert would replace the row under a new rowid
        assertEquals(1, stored("rowid", "1"));
        select(1);
        assertEquals("[Lion]", rows().toString());

        // After a full restart the heart of row 0 shows without playing, so the favourite flag is
        // read back from the database.
        closeActivities();
        start();
        assertEquals(View.VISIBLE, row(0).imageCover.getVisibility());
        select(1);
        assertEquals("[Lion]", rows().toString());
    }

    @Test
    public void unfavouritingFromTheFavoriteTabEmptiesIt() {
        start();
        // Position 1 of the home list is the Elephant, animal id 2.
        tapHeart(1);
        select(1);
        assertEquals("[Elephant]", rows().toString());

        // In the Favorite tab the Elephant is row 0, so this tap removes its favourite.
        tapHeart(0);
        assertEquals(main.getString(R.string.remove_favorite_succsess), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, shadowOf(row(0).imageCover.getDrawable()).getCreatedFromResId());
        assertEquals(0, stored("is_favorite", "2"));
        // Leaving the tab and selecting it again makes it list afresh, now with only the
        // placeholder.
        select(0);
        select(1);
        assertEquals("[placeholder]", rows().toString());
    }
}
