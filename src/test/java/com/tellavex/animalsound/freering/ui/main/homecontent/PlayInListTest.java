/*
 * Robolectric UI tests of playing animal rings from the home list through the PlaybackController
 * singleton. A tap on a row's card starts, pauses or resumes it. Between an animal's rings the
 * controller counts down through COUNTING3, COUNTING2 and COUNTING1. After an animal's last ring,
 * the next animal row in the list on screen plays, skipping ad slots and wrapping to the top. The
 * tests read the controller's state and current ring and each row's data-bound views: the title
 * shows the ring name while playing, and imageFavorite shows the play, pause or countdown icon.
 * ShadowMediaPlayer's media info provider is replaced to make media fail or to record what loads.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.COUNTING1;
import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.COUNTING2;
import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.COUNTING3;
import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.PAUSE;
import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.PLAY;
import static com.tellavex.animalsound.freering.player.PlaybackController.PlayerState.STOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.search.SearchActivity;

import metrics.client.api.Monitoring;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayInListTest extends AppHarness {

    private MainActivity main;
    private RecyclerView list;

    /**
     * Starts the app; from then on frames come only as the looper clock moves on, so that a
     * playing row's equalizer does not run the clock on.
     */
    private void start() {
        main = startApp();
        ShadowChoreographer.setPaused(true);
        list = main.findViewById(R.id.recycler_view);
    }

    /** Moves the looper clock on in frame-sized steps. */
    private static void run(int millis) {
        // Integer division drops any remainder below 10 ms: run(2005) moves 2000 ms, and a value
        // under 10 moves nothing.
        for (int i = 0; i < millis / 10; i++) idleFor(10);
    }

    private static PlaybackController.PlayerState state() {
        return PlaybackController.getInstance().getState();
    }

    private AnimalSoundRowBinding row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null for a position that is not laid out; the tab tests poll for this before they tap.
        return holder == null ? null : DataBindingUtil.getBinding(holder.itemView);
    }

    private String title(int position) {
        AnimalSoundRowBinding row = row(position);
        // An empty string for a row that is not laid out lets the idleUntil conditions on titles
        // poll without throwing.
        return row == null ? "" : row.txtTitle.getText().toString();
    }

    private int icon(int position) {
        // imageFavorite carries the play, pause and countdown icons, and the drawable's resource
        // id is read from its shadow; this throws for a row that is not laid out.
        ImageView view = row(position).imageFavorite;
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playingARowCountsDownToItsNextRingThenGoesOnToTheNextAnimal() {
        start();
        row(0).cardView.performClick();
        // The title turns into the ring name and the progress view shows at once on the tap,
        // before the state reaches PLAY.
        assertEquals("Lion roar", title(0));
        assertEquals(View.VISIBLE, row(0).loadingProgress.getVisibility());
        idleUntil(() -> state() == PLAY);
        assertEquals(View.GONE, row(0).loadingProgress.getVisibility());
        assertEquals(R.drawable.ic_pause, icon(0));
        assertEquals(View.VISIBLE, row(0).dotsIndicator.getVisibility());
        assertEquals(View.VISIBLE, row(0).imageDownload.getVisibility());
        // The equalizer's first bar; its Y scale is sampled to tell whether the animation moves.
        View bar = row(0).equalizerView.getChildAt(0);
        float scale = bar.getScaleY();
        // progress and equalizer move on while it plays
        idleUntil(() -> row(0).timeProgress.getProgress() >= 40);
        assertTrue(bar.getScaleY() != scale);

        row(0).cardView.performClick();
        assertEquals(PAUSE, state());
        assertEquals(View.GONE, row(0).timeProgress.getVisibility());
        scale = bar.getScaleY();
        // Two seconds of looper time in pause leave the state unchanged and the bar's scale
        // exactly the same.
        run(2000);
        assertEquals(PAUSE, state());
        assertEquals(scale, bar.getScaleY(), 0f);
        row(0).cardView.performClick();
        assertEquals(PLAY, state());
        assertEquals(R.drawable.ic_pause, icon(0));
        assertEquals(View.VISIBLE, row(0).timeProgress.getVisibility());

        // The countdown states come in order 3, 2, 1, each with its own icon, then PLAY with the
        // animal's next ring, Lion growl.
        idleUntil(() -> state() == COUNTING3);
        assertEquals(R.drawable.ic_count_next_3, icon(0));
        idleUntil(() -> state() == COUNTING2);
        assertEquals(R.drawable.ic_count_next_2, icon(0));
        idleUntil(() -> state() == COUNTING1);
        assertEquals(R.drawable.ic_count_next_1, icon(0));
        idleUntil(() -> state() == PLAY);
        assertEquals("Lion growl", title(0));

        // after the animal's last ring the next row plays
        idleUntil(() -> "Elephant trumpet".equals(title(1)));
        idleUntil(() -> state() == PLAY && icon(1) == R.drawable.ic_pause);
        // The finished row goes back to the animal name and the play icon.
        assertEquals("Lion", title(0));
        assertEquals(R.drawable.ic_play_ringtone, icon(0));
    }

    @Test
    public void withoutNetworkARowNeitherStartsNorResumesButStillPauses() {
        start();
        row(0).cardView.performClick();
        idleUntil(() -> state() == PLAY);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Pausing needs no network.
        row(0).cardView.performClick();
        assertEquals(PAUSE, state());
        // Resuming needs the network, so the tap gives the no-network toast instead.
        row(0).cardView.performClick();
        assertEquals(main.getString(R.string.msg_toast_connect_network), ShadowToast.getTextOfLatestToast());
        // Reset so that the next assertion sees the toast from the tap on row 1.
        ShadowToast.reset();
        row(1).cardView.performClick();
        assertEquals(main.getString(R.string.msg_toast_connect_network), ShadowToast.getTextOfLatestToast());
        // 100 ms later nothing has started: row 0 still shows its paused ring and row 1 its animal
        // name.
        run(100);
        assertEquals(PAUSE, state());
        assertEquals("Lion roar", title(0));
        assertEquals("Elephant", title(1));
    }

    @Test
    public void aRingWhoseMediaFailsStopsItsRowWithoutGoingOn() {
        // Every source reports 1000 ms of media and fails 300 ms in, with MEDIA_ERROR_IO as the
        // extra code.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            info.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
        start();
        // Events kept before the tap are skipped by index, so only this run's events are searched.
        int kept = Monitoring.getKeptEvents().size();
        row(0).cardView.performClick();
        idleUntil(() -> state() == PLAY);
        idleUntil(() -> state() == STOP);
        List<String> events = Monitoring.getKeptEvents().subList(kept, Monitoring.getKeptEvents().size());
        // The failure is reported with ring id 101 and playError=1; if nothing matches, the
        // message prints all the new events.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("ringid=101") && e.endsWith("playError=1")));
        assertEquals(R.drawable.ic_play_ringtone, icon(0));
        assertEquals(View.GONE, row(0).timeProgress.getVisibility());
        assertEquals("Lion", title(0));
        // Five seconds later the state is still STOP and row 1 still shows Elephant, so a failed
        // ring does not go on to the next animal.
        run(5000);
        assertEquals(STOP, state());
        assertEquals("Elephant", title(1));
        // a stopped ring plays again from the row
        row(0).cardView.performClick();
        assertEquals("Lion roar", title(0));
    }

    @Test
    public void aPausedCountdownResumesWithTheNextRingAndTheNextRowSkipsAdSlotsAndWraps() {
        start();
        row(0).cardView.performClick();
        idleUntil(() -> state() == COUNTING2);
        // The pause falls within the countdown, in COUNTING2.
        row(0).cardView.performClick();
        assertEquals(PAUSE, state());
        // Three seconds in pause do not run the countdown out; the resuming tap skips the rest of
        // it and shows the next ring, Lion growl, at once.
        run(3000);
        assertEquals(PAUSE, state());
        row(0).cardView.performClick();
        assertEquals("Lion growl", title(0));
        idleUntil(() -> state() == PLAY);

        // Farm lists Cow, Rooster, an ad slot, Dog: Rooster goes on to Dog, Dog back to Cow
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 4 is Farm; changing tabs pauses the ring that plays.
        tabs.getTabAt(4).select();
        assertEquals(PAUSE, state());
        // Waits for the new list to lay out before tapping Rooster at position 1.
        idleUntil(() -> row(1) != null);
        row(1).cardView.performClick();
        idleUntil(() -> "Dog bark".equals(title(3)));
        assertEquals("Rooster", title(1));
        // Dog is the last row, so playing wraps to Cow at position 0.
        idleUntil(() -> "Cow moo".equals(title(0)));
        assertEquals("Dog", title(3));
    }

    @Test
    public void theNextAnimalComesOnlyFromTheListOnScreen() {
        List<DataSource> loaded = new ArrayList<>();
        // Records every source the player is asked to load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            loaded.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        start();
        // a search that lists Wolf after Lion, closed again
        main.findViewById(R.id.ivSearch).performClick();
        SearchActivity search = launch(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        search.getBinding().searchInput.setText("o");
        search.getBinding().searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        destroy(search);

        row(0).cardView.performClick();
        // The Lion's successor is the home list's Elephant, not Wolf, which the closed search
        // listed next.
        idleUntil(() -> !ring().startsWith("Lion"));
        assertEquals("Elephant trumpet", ring());

        // after the All tab, Pets lists Cat and Dog: Dog goes back to Cat, not on to All's Cow
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 3 is Pets.
        tabs.getTabAt(3).select();
        idleUntil(() -> row(1) != null);
        row(1).cardView.performClick();
        idleUntil(() -> !ring().startsWith("Dog"));
        assertEquals("Cat meow", ring());
        // Cow's ring never loaded, so the wrap stayed inside the Pets list.
        assertFalse(loaded.contains(source("cow/cow_moo.ogg")));
    }

    private static String ring() {
        return PlaybackController.getInstance().getCurrentRingtone().getName();
    }

    private static DataSource source(String ringUrl) {
        // Builds a ring's full URL from ServerConfig's path URLs as a DataSource, to compare with
        // the recorded sources.
        return DataSource.toDataSource(ServerConfig.getInstance().pathUrls().newUrl(ringUrl).buildUrl());
    }
}
