/*
 * Checks opening an animal's detail screen from home. It covers the title and the ring being
 * played, the toolbar changes, switching rings through the dots indicator, saving a favourite and
 * navigating back, an invite shown when going back with interstitials turned on, and playback
 * stopping after the last ring. Tests that change preferences first start the app themselves, so
 * that openDetail reuses the same activity.
 */
package com.tellavex.animalsound.freering.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.dialog.DialogInviteAppCut;

import org.junit.Test;

public class OpenDetailTest extends DetailScreenHarness {

    @Test
    public void openDetailPlaysPicksAnotherRingSavesTheFavouriteAndGoesBack() {
        // the toolbar's favourite box shows only on the detail screen, and the search word goes with its icon
        main = startApp();
        // These views are held across navigation so the toolbar can be checked on the detail
        // screen and again back on home.
        View favourite = main.findViewById(R.id.btn_favorite);
        View searchIcon = main.findViewById(R.id.ivSearch);
        ViewGroup bar = (ViewGroup) searchIcon.getParent();
        // The search word is taken to be the sibling directly after the search icon in its bar.
        View searchWord = bar.getChildAt(bar.indexOfChild(searchIcon) + 1);
        assertEquals(View.GONE, favourite.getVisibility());
        DetailFragment detail = openDetail("Wolf");
        assertEquals("detail_title", host.getNavController().getCurrentDestination().getLabel());
        assertEquals("Wolf howl", detail.binding.txtRingTitle.getText().toString());
        assertEquals("301", PlaybackController.getInstance().getCurrentRingtone().getId());
        assertEquals(View.VISIBLE, favourite.getVisibility());
        assertEquals(View.GONE, searchWord.getVisibility());

        // the third of the three dots plays the wolf's third ring
        float x = detail.binding.dotsIndicator.getWidth() * 5f / 6f;
        // The touch is released at five sixths of the width, the centre of the last of three equal
        // parts. With a width of 600 the thirds span 0 to 200, 200 to 400 and 400 to 600, and 5/6
        // gives 500.
        long t = SystemClock.uptimeMillis();
        detail.binding.dotsIndicator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals("303", PlaybackController.getInstance().getCurrentRingtone().getId());
        assertEquals("Wolf growl", detail.binding.txtRingTitle.getText().toString());

        // The favourite box is ticked before leaving; the animal's is_favorite column must read 1
        // once home is reached.
        detail.binding.checkBoxFavorite.performClick();
        // ads are on, interstitials are not
        PrefsStore.getInstance().put("getfulldata", true);
        // Clicking every ImageButton child presses the toolbar's navigation button, which leads
        // back to home.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        assertEquals("HomeFragment", host.getNavController().getCurrentDestination().getLabel());
        assertEquals(View.GONE, favourite.getVisibility());
        assertEquals(View.VISIBLE, searchWord.getVisibility());
        assertEquals("1", dbValue("SELECT is_favorite FROM animal WHERE id_animal = '3'"));
    }

    @Test
    public void aFailedInterstitialOnBackInvitesTheCutAppOverHome() {
        main = startApp();
        // These three preferences together make the back press from detail open the invite dialog
        // instead of leaving the user on home.
        PrefsStore.getInstance().put("getfulldata", true).put("supportInter", true).put("inviteRateCount", 1);
        openDetail("Wolf");
        main.onBackPressed();
        idle();
        assertEquals(R.id.dialog_invite_app_cut, currentDestination());
        // The detail fragment is gone, and the invite dialog is the fragment the nav host shows.
        assertNull(shown(DetailFragment.class));
        assertNotNull(shown(DialogInviteAppCut.class));
    }

    @Test
    public void theLastRingEndingOnTheDetailScreenStartsNoOtherAnimal() {
        openDetail("Elephant");
        // Three idle seconds are allowed for Elephant's ring to end. Playback must then stay
        // stopped on ring 201 rather than moving on to another animal.
        idleFor(3000);
        assertEquals(PlaybackController.PlayerState.STOP, PlaybackController.getInstance().getState());
        assertEquals("201", PlaybackController.getInstance().getCurrentRingtone().getId());
    }
}
