package com.tellavex.animalsound.freering.ui.main.homecontent;

public interface HomeContentView extends ItemListener {

    /**
     * Redraws the shown content; no data is passed with the call.
     */
    void refreshContent();
}
