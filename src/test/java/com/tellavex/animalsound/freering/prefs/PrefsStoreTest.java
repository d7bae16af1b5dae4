/*
 * Checks three PrefsStore rules on fresh preferences: when the rate invite comes, when a reward
 * counts as complete, and which org storage address is picked for the country.
 */
package com.tellavex.animalsound.freering.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void theInviteComesOnEveryNthFailedShowAndAZeroCountNeverInvites() {
        PrefsStore prefs = PrefsStore.getInstance();
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 6; i++) answers.add(prefs.isInviteRateReached());
        // With fresh preferences the invite answers true on every third call, so each call counts
        // as one show.
        assertEquals(List.of(false, false, true, false, false, true), answers);
        prefs.put("inviteRateCount", 0);
        // A count of 0 turns the invite off instead of matching every call.
        for (int i = 0; i < 3; i++) assertFalse(prefs.isInviteRateReached());
    }

    @Test
    public void aRewardIsCompleteWithoutACountOrOnceTheCountIsReached() {
        PrefsStore prefs = PrefsStore.getInstance();
        // With no reward_count set, no reward is needed.
        assertTrue(prefs.isRewardComplete());
        prefs.put("reward_count", 2).put("showRewardAdsCount", 1);
        assertFalse(prefs.isRewardComplete());
        prefs.put("showRewardAdsCount", 2);
        assertTrue(prefs.isRewardComplete());
        prefs.put("reward_count", -1);
        // A negative count is never reached, even after two shows.
        assertFalse(prefs.isRewardComplete());
    }

    @Test
    public void theCountrysOrgStorageServerIsAnHttpsAddressLikeItsRegions() {
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.put("setting_country", "US").put("ha_org_storage_key", "US:us.storage.test;EU:eu.storage.test");
        assertEquals("https://us.storage.test", prefs.getOrgStorageServer());
    }
}
