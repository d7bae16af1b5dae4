/*
 * Callbacks MainPresenter uses to reach its screen and context.
 */
package com.tellavex.animalsound.freering.ui.main;

import android.content.Context;

public interface MainView {

    Context getContext();

    void onMoreAppsLoaded();

    void showUpdateDialog(boolean forcedUpdate);
}
