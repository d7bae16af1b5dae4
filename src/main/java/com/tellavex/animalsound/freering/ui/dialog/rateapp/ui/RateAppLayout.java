/*
 * Collects a one-to-five star rating and passes it to a RateAppListener set through setCallback.
 * Each change from the RatingBar updates starCount and the status text. The first change also
 * moves state from PREPARE to RATED, which swaps the message for the status text and enables the
 * rate button. The rate button sends result code 2 with a bundle built from starCount, and the
 * close button calls onRateDialogClosed(2).
 */
package com.tellavex.animalsound.freering.ui.dialog.rateapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavex.animalsound.freering.R;

public class RateAppLayout extends LinearLayout {
    private LinearLayout ratingContainer;
    private TextView statusText;
    private TextView rateButton;
    private RatingBar ratingBar;
    private RateState state = RateState.PREPARE;
    /**
     * starCount starts at NOT_SET, ordinal 0, until the first rating.
     */
    private int starCount = RatingLevel.NOT_SET.ordinal();
    private RateAppListener callback;

    public RateAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onRatingChanged(RatingBar ratingBar, int lastStars, int stars) {
        // Stored even when it matches no level; in that case the status text stays as it was.
        starCount = stars;
        if (stars == RatingLevel.HATE.ordinal()) {
            statusText.setText(getResources().getText(R.string.rate_hate_status));
            // HATE and DISLIKE share one color, JUST_OK has its own, and LIKE and VERY_LIKE share
            // a third.
            statusText.setTextColor(Color.parseColor("#e02020"));
        }
        else if (stars == RatingLevel.DISLIKE.ordinal()) {
            statusText.setText(getResources().getText(R.string.rate_dislike_status));
            statusText.setTextColor(Color.parseColor("#e02020"));
        }
        else if (stars == RatingLevel.JUST_OK.ordinal()) {
            statusText.setText(getResources().getText(R.string.rate_just_ok_status));
            statusText.setTextColor(Color.parseColor("#18bc97"));
        }
        else if (stars == RatingLevel.LIKE.ordinal()) {
            statusText.setText(getResources().getText(R.string.rate_like_status));
            statusText.setTextColor(Color.parseColor("#03bb00"));
        }
        else if (stars == RatingLevel.VERY_LIKE.ordinal()) {
            statusText.setText(getResources().getText(R.string.rate_very_like_status));
            statusText.setTextColor(Color.parseColor("#03bb00"));
        }

        // First rating: swap the message for the status text and enable the rate button
        if (state == RateState.PREPARE) {
            state = RateState.RATED;
            // INVISIBLE keeps the container's space, so the layout does not shift when the status
            // text appears.
            ratingContainer.setVisibility(INVISIBLE);
            Animation showRateStatus = AnimationUtils.loadAnimation(getContext(), R.anim.show_status_rate_app);
            statusText.startAnimation(showRateStatus);
            statusText.setVisibility(VISIBLE);
            rateButton.setEnabled(true);
        }
    }

    private void onRateClicked(View v) {
        if (callback != null) {
            Bundle data = new Bundle();
            // Only one to four stars carry the status text and count, which are the keys
            // FeedbackAppLayout reads. For 3 stars the bundle holds the JUST_OK text, 3 and
            // RateStarKey false. For 5 stars it holds only RateStarKey true, and with no rating
            // only RateStarKey false.
            if (starCount > RatingLevel.NOT_SET.ordinal() && starCount < RatingLevel.VERY_LIKE.ordinal()) {
                data.putString("RateStatusKey", statusText.getText().toString());
                data.putInt("StarCountKey", starCount);
            }
            data.putBoolean("RateStarKey", starCount == RatingLevel.VERY_LIKE.ordinal());
            callback.onRateResult(2, data);
        }
    }

    private void onCloseClicked(View v) {
        if (callback != null) callback.onRateDialogClosed(2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ratingContainer = findViewById(R.id.layout_dialog_rate_msg);
        statusText = findViewById(R.id.txt_rate_status);
        rateButton = findViewById(R.id.btn_rate);
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener((bar, lastStars, stars) -> onRatingChanged(bar, lastStars, stars));
        rateButton.setOnClickListener(v -> onRateClicked(v));
        findViewById(R.id.btn_close_rate).setOnClickListener(v -> onCloseClicked(v));
    }

    public void setCallback(RateAppListener callback) {
        this.callback = callback;
    }

    enum RateState {PREPARE, RATED}

    /**
     * Comparisons use the ordinals as star counts, NOT_SET 0 through VERY_LIKE 5, so the
     * declaration order must stay as it is.
     */
    enum RatingLevel {NOT_SET, HATE, DISLIKE, JUST_OK, LIKE, VERY_LIKE}
}
