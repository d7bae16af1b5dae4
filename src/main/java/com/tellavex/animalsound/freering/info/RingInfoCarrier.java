/*
 * Immutable wrapper holding one AnimalRingInfo reference, set by its constructor and returned as
 * is.
 */
package com.tellavex.animalsound.freering.info;

import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;

public class RingInfoCarrier {

    private AnimalRingInfo info;

    public RingInfoCarrier(AnimalRingInfo info) {
        this.info = info;
    }

    public AnimalRingInfo getInfo() {
        return info;
    }

}
