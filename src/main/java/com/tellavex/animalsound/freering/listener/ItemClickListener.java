/*
 * Click listener that tells a ClickCallback which item position was clicked, along with the
 * clicked View.
 */
package com.tellavex.animalsound.freering.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    final int position;
    final ClickCallback callback;

    /**
     * The position is fixed here, so a listener must be rebuilt whenever the item it serves moves.
     */
    public ItemClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    /**
     * Receives the position captured at construction and the View that got the click.
     */
    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

}
