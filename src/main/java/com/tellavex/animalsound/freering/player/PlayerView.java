/*
 * Declares the callbacks through which a view learns of ringtone playback lifecycle changes,
 * integer progress values and seek positions.
 */
package com.tellavex.animalsound.freering.player;

import com.tellavex.animalsound.freering.data.model.others.Ringtone;

public interface PlayerView {
    void onPlaybackStart();
    void onRingtoneChanged(Ringtone ringtone);
    void onPlaybackStop();
    void onProgress(int p);
    void onReady();
    void onSeek(int progress);
    void onComplete();
    void onPlaybackResume();
    void onPlaybackPause();
}
