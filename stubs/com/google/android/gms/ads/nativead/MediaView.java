// Stand-in for the Google Mobile Ads SDK's native-ad MediaView (com.google.android.gms.ads.nativead), which no registry here serves.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain view (so layouts can inflate it) where a native ad's main image or video would go.
 */
public class MediaView extends FrameLayout {

    /**
     * Draws nothing here; the SDK's MediaView shows the ad's image or video.
     */
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
