/*
 * Lets PolicyViewModel ask its screen to close without depending on the activity type.
 */
package com.tellavex.animalsound.freering.ui.policy;

public interface PolicyView {
    void goBack();
}
