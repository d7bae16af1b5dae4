package com.tellavex.animalsound.freering.player;

import com.tellavex.animalsound.freering.data.model.others.Ringtone;

/**
 * Hooks a playback screen implements to follow the player's state.
 */
public interface PlayerView {
    void onStart();
    void onRingtoneChanged(Ringtone ringtone);
    void onStop();
    void onProgress(int p);
    void onReady();
    void onSeek(int progress);
    void onComplete();
    void onResumed();
    void onPause();
}
