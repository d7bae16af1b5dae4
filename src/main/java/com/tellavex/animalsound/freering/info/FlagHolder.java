/*
 * Immutable wrapper around one boolean flag fixed at construction.
 */
package com.tellavex.animalsound.freering.info;

public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
