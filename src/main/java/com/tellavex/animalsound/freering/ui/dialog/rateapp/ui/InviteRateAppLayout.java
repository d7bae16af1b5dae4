/*
 * Shows the invitation message and passes the user's like or dislike to a RateAppListener set
 * through setCallback. onFinishInflate builds the message and attaches the button listeners once
 * the XML children exist.
 */
package com.tellavex.animalsound.freering.ui.dialog.rateapp.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;

/**
 * First step of the rate flow. Like reports result code 1 with no data, and dislike calls
 * onRateDialogClosed(1).
 */
public class InviteRateAppLayout extends RelativeLayout {
    private RateAppListener callback;

    public InviteRateAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onLikeClicked(View v) {
        // Logged before the callback check, so the like events are recorded even with no listener,
        // unlike the dislike events.
        AnalyticsTracker.getInstance().logEvent("e2_rate_popup_invite_like");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rate_popup_invite_like");
        if (callback != null) callback.onRateResult(1, null);
    }

    private void onDislikeClicked(View v) {
        if (callback != null) {
            // The listener is told first, and only then are the two dislike-path events logged to
            // both trackers.
            callback.onRateDialogClosed(1);
            AnalyticsTracker.getInstance().logEvent("e2_rate_popup_not_now");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rate_popup_not_now");
            AnalyticsTracker.getInstance().logEvent("e2_rate_popup_invite_dislike");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rate_popup_invite_dislike");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The app name is wrapped in bold tags and inserted into the template. The template's
        // newlines then become <br/>, because HTML parsing drops raw line breaks.
        String appName = "<b>" + getResources().getString(R.string.app_name) + "</b>";
        String template = getResources().getString(R.string.dialog_invite_rate_title, appName);
        template = template.replace("\n", "<br/>");
        ((TextView) findViewById(R.id.txt_invite_msg)).setText(Html.fromHtml(template));
        findViewById(R.id.btn_like_invite).setOnClickListener(v -> onLikeClicked(v));
        findViewById(R.id.btn_dislike_invite).setOnClickListener(v -> onDislikeClicked(v));
    }

    public void setCallback(RateAppListener callback) {
        this.callback = callback;
    }
}
