/*
 * Immutable pair of an int position and an enabled flag, both fixed when the object is
 * constructed.
 */
package com.tellavex.animalsound.freering.info;

public class PositionState {

    private int position;
    private boolean enabled;

    public PositionState(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
