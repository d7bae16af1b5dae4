package com.tellavex.animalsound.freering.data.model.others;

import android.net.Uri;

/**
 * Pairs the RingSetType that was applied with the Uri where the sound was saved. Both fields are
 * null until they are set.
 */
public class SetRingtoneResult {
    private RingSetType ringSetType;
    private Uri savedUri;

    public RingSetType getRingSetType() {
        return ringSetType;
    }

    public Uri getSavedUri() {
        return savedUri;
    }

    public void setRingSetType(RingSetType ringSetType) {
        this.ringSetType = ringSetType;
    }

    public void setSavedUri(Uri savedUri) {
        this.savedUri = savedUri;
    }
}
