/*
 * View model for one ringtone row. It exposes the item's image URL for binding and forwards
 * favorite, detail and play clicks to the HomeContentView navigator, logging detail and play
 * clicks as analytics events first.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import androidx.databinding.ObservableField;

import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;

public class RingItemViewModel {

    private final AnimalRingInfo ringInfo;

    public final ObservableField<String> imageUrl;

    private HomeContentView navigator;

    public RingItemViewModel(AnimalRingInfo ringInfo, HomeContentView navigator) {
        ringInfo.getName();
        ringInfo.getRings();
        this.imageUrl = new ObservableField<>(ringInfo.getImgUrl());
        ringInfo.getImgUrlDetail();

        this.ringInfo = ringInfo;

        this.navigator = navigator;
    }

    public void onFavoriteClick() {
        navigator.toggleFavorite(ringInfo, null);
    }

    public void onDetailClick() {
        AnalyticsTracker.getInstance().logEvent("e2_play_open_detail");
        // The detail event is sent under the same name to both the analytics tracker and the
        // support tracker.
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_play_open_detail");
        navigator.openDetail(this.ringInfo);
    }

    public void onPlayClick() {
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_play_click_icon");
        navigator.playOrPause();
    }
}
