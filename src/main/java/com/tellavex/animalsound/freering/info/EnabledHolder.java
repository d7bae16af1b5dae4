/*
 * Immutable holder for one boolean enabled flag, set only at construction.
 */
package com.tellavex.animalsound.freering.info;

public class EnabledHolder {

    private boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
