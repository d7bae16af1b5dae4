// Stand-in for the IronSource mediation SDK's IronSource (com.ironsource.mediationsdk), which no registry here serves.
package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Only the activity lifecycle calls; with no ad network behind it they do nothing.
 */
public final class IronSource {

    private IronSource() {
    }

    /**
     * Empty here; the SDK follows the activity lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
