package com.tellavex.animalsound.freering.ui.main.homecontent;

public interface HomeContentView extends ItemListener {

    /**
     * Plays or pauses the row's ring; called when its play icon is tapped.
     */
    void playOrPause();
}
