/*
 * Lets the user type free-form feedback and sends it, together with the earlier rating and device
 * details, to a RateAppListener. The view is built from XML: onFinishInflate finds the text field
 * and wires the send and close buttons. The host then supplies the listener through setCallback
 * and the rating through setRateStatus. On send, getFeedbackForm assembles the text from app
 * version data, the star count and status, the typed text and a block of device lines.
 */
package com.tellavex.animalsound.freering.ui.dialog.rateapp.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;

/**
 * Feedback step of the rate flow. Send reports result code 4 with the composed feedback text, and
 * close calls onRateDialogClosed(4).
 */
public class FeedbackAppLayout extends LinearLayout {
    /**
     * rateStatus stays null and starCount stays 0 until setRateStatus is called.
     */
    private String rateStatus;
    private int starCount;
    private RateAppListener callback;
    private EditText feedbackInput;

    public FeedbackAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onSendClicked(View v) {
        // Without a callback the click does nothing, and no submit event is logged.
        if (callback != null) {
            Bundle data = new Bundle();
            data.putString("FeedbackContentKey", getFeedbackForm());

            callback.onRateResult(4, data);
            AnalyticsTracker.getInstance().logEvent("e2_rate_popup_feedback_submit");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rate_popup_feedback_submit");
        }
    }

    private void onCloseClicked(View v) {
        if (callback != null) callback.onRateDialogClosed(4);
    }

    private String getFeedbackForm() {
        String appName = getContext().getString(R.string.app_name);
        // These fallbacks, "Unknown" and -1, are kept when the package lookup fails.
        String versionName = "Unknown";
        int versionCode = -1;

        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A count of 1 gives "1 star"; 0 or 3 give "0 stars" or "3 stars".
        String rateStars = starCount + (starCount == 1 ? " star" : " stars");
        // The arguments fill feedback_form in this order: app name, version name, version code,
        // star phrase, rate status, an empty string, and the typed text.
        String content = getContext().getString(R.string.feedback_form, appName, versionName, versionCode, rateStars, rateStatus, "", feedbackInput.getText().toString());

        // The context is cast to Activity, so the view must be inflated with an Activity context
        // or this throws ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Density times 160 gives dots per inch; for example, a density of 2.75 gives 440.0.
        float screenDensity = (this.getResources().getDisplayMetrics().density) * 160;

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // Appended after the formatted text; SUPPORTED_ABIS[0] is the device's most preferred ABI.
        String deviceInfo = "\nVERSION.RELEASE : " + Build.VERSION.RELEASE
                + "\nVERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT
                + "\nCPU : " + Build.SUPPORTED_ABIS[0]
                + "\nHardware : " + Build.HARDWARE
                + "\nManufacturer : " + Build.MANUFACTURER
                + "\nModel : " + Build.MODEL
                + "\nScreen size : " + width + "x" + height
                + "\nScreen density : " + screenDensity;

        content += deviceInfo;
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here because the children exist only after inflation finishes; getFeedbackForm
        // reads this field later.
        feedbackInput = findViewById(R.id.edt_others_feedback);
        findViewById(R.id.btn_send).setOnClickListener(v -> onSendClicked(v));
        findViewById(R.id.btn_close_feedback).setOnClickListener(v -> onCloseClicked(v));
        AnalyticsTracker.getInstance().logEvent("e2_rate_popup_feedback_show");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rate_popup_feedback_show");
    }

    public void setCallback(RateAppListener callback) {
        this.callback = callback;
    }

    /**
     * Reads the keys that RateAppLayout puts only for ratings of one to four stars. A missing key
     * leaves rateStatus null and starCount 0, and a null bundle throws.
     */
    public void setRateStatus(Bundle bundle) {
        rateStatus = bundle.getString("RateStatusKey");
        starCount = bundle.getInt("StarCountKey");
    }
}
