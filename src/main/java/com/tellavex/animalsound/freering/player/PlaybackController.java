/*
 * Singleton that drives a RingtonePlayer and turns its callbacks into calls on a single
 * PlayerView. The current animal info, list type, ring index, ringtone and PlayerState are fields
 * shared by every method. play starts a ring through playRing, onPrepared moves PREPARE to PLAY
 * and starts a ticker, and onCompletion either counts down to the next ring or stops. All timed
 * steps run on one main-thread handler, so a single removeCallbacksAndMessages(null) cancels the
 * ticker and the countdown together.
 */
package com.tellavex.animalsound.freering.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.PlaybackException;

import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.info.RingInfoCarrier;
import com.tellavex.animalsound.freering.repository.AnimalCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the rings of one animal one after another for one list (listType, -3 for the detail
 * screen) and reports to the PlayerView attached last. A 3-2-1 countdown leads to the next ring.
 * When the animal's last ring ends in a list a RingInfoCarrier is posted, so the list can go on
 * with the next animal.
 */
public class PlaybackController implements RingtonePlayer.PlayerCallback {
    /**
     * Created lazily on the first getInstance call and dropped again by release(true).
     */
    private static PlaybackController instance;
    private RingtonePlayer player;
    /**
     * Bound to the main looper, so the ticker and countdown runnables run on the UI thread and may
     * call the view directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimalRingInfo info;
    private int listType;
    private int ringIndex;
    private Ringtone ringtone;
    private PlayerView playerView;
    /**
     * Starts IDLE; isCurrent and isPlaying both treat IDLE and STOP as no ring in progress.
     */
    private PlayerState state = PlayerState.IDLE;

    public enum PlayerState {
        IDLE, PREPARE, PLAY, PAUSE, COUNTING3, COUNTING2, COUNTING1, STOP
    }

    public static PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
        }
        return instance;
    }

    private PlaybackController() {
        player = new RingtonePlayer(this);
    }

    // While playing, the view gets the position as a percentage every 100 ms.
    private final Runnable seekTicker = new Runnable() {
        @Override
        public void run() {
            int duration = player.getDuration();
            if (playerView != null && duration > 0) {
                // Example: position 4500 of duration 9000 reports 50, and integer division rounds
                // any fraction down.
                playerView.onSeek(player.getPosition() * 100 / duration);
            }
            // Reposts itself, so the ticker keeps running until something removes the handler's
            // callbacks.
            handler.postDelayed(this, 100);
        }
    };

    public void play(AnimalRingInfo info, int listType, PlayerView view) {
        play(info, listType, 0, view);
    }

    /**
     * The view may be null; a list row then attaches itself through setPlayerView when it binds.
     */
    public void play(AnimalRingInfo info, int listType, int ringIndex, PlayerView view) {
        // Cancels timers and logs the ring that was running before the new values replace the
        // fields.
        finishRing();
        // A different view that showed the previous ring is told to stop, so two rows never both
        // show playing.
        if (playerView != null && playerView != view) {
            playerView.onPlaybackStop();
        }
        this.info = info;
        this.listType = listType;
        this.ringIndex = ringIndex;
        this.playerView = view;
        playRing();
    }

    private void playRing() {
        // List.get throws IndexOutOfBoundsException if ringIndex is outside the animal's ring
        // list.
        ringtone = info.getRings().get(ringIndex);
        state = PlayerState.PREPARE;
        if (playerView != null) {
            playerView.onRingtoneChanged(ringtone);
            playerView.onPlaybackStart();
        }
        // Holds the start time until onPrepared turns it into the waiting time.
        ringtone.setLoadingTime(System.currentTimeMillis());
        player.play(getUrl(ringtone));
    }

    /**
     * A downloaded ring plays from its local file, any other from the storage server.
     */
    private String getUrl(Ringtone ring) {
        if (!ring.isOnline()) {
            return ring.getFile();
        }
        String file = AnimalCache.getInstance().getExtras().get(ring.getId());
        // A URL from the AnimalCache extras map, keyed by ring id, takes precedence over the one
        // built from ringUrl.
        return file != null ? file : ServerConfig.getInstance().pathUrls().newUrl(ring.getRingUrl()).buildUrl();
    }

    /**
     * Ends the countdown and the ticker, and logs how far a started ring was played.
     */
    private void finishRing() {
        handler.removeCallbacksAndMessages(null);
        // Only a ring that reached PLAY or PAUSE is logged; a ring still preparing or counting
        // down is not.
        if (state == PlayerState.PLAY || state == PlayerState.PAUSE) {
            ringtone.setCurrentPosition(player.getPosition());
            ringtone.setDuration(player.getDuration());
            AnalyticsTracker.getInstance().logPlayCount(ringtone);
        }
    }

    /**
     * Steps 4, 3, 2 show the countdown 3, 2, 1 (states COUNTING3..1) a second each; step 1
     * restores the play icon and the next ring starts.
     */
    private void countDown(final int step) {
        if (step == 1) {
            if (playerView != null) {
                playerView.onProgress(step);
            }
            playRing();
            return;
        }
        state = step == 4 ? PlayerState.COUNTING3 : step == 3 ? PlayerState.COUNTING2 : PlayerState.COUNTING1;
        if (playerView != null) {
            playerView.onProgress(step);
        }
        // Each step posts the next after 1000 ms, so steps 4, 3 and 2 put three seconds between
        // onCompletion and the next playRing.
        handler.postDelayed(() -> countDown(step - 1), 1000);
    }

    @Override
    public void onPrepared() {
        // Example: a start at 10000 and onPrepared at 10350 leave a loading time of 350.
        ringtone.setLoadingTime(System.currentTimeMillis() - ringtone.getLoadingTime());
        // Paused while loading: the resume reports the ready state.
        if (state != PlayerState.PREPARE) return;
        state = PlayerState.PLAY;
        if (playerView != null) {
            playerView.onReady();
        }
        handler.post(seekTicker);
    }

    @Override
    public void onCompletion() {
        finishRing();
        if (playerView != null) {
            playerView.onComplete();
        }
        // Example: with 3 rings, indices 0 and 1 lead into the countdown and index 2 ends in STOP.
        if (ringIndex < info.getRings().size() - 1) {
            ringIndex++;
            countDown(4);
        } else {
            state = PlayerState.STOP;
            // Only a list goes on with its next animal; the detail screen (-3) stops here.
            if (listType != -3) {
                EventBus.getDefault().post(new RingInfoCarrier(info));
            }
        }
    }

    @Override
    public void onError(PlaybackException error) {
        // Unlike finishRing, an error logs a play error rather than a play count, and it sets STOP
        // before the view hears of it.
        handler.removeCallbacksAndMessages(null);
        AnalyticsTracker.getInstance().logPlayError(ringtone);
        state = PlayerState.STOP;
        if (playerView != null) {
            playerView.onPlaybackStop();
        }
    }

    public boolean isCurrent(AnimalRingInfo ringInfo, int listType) {
        // Compares by animal id and list type, so the same animal shown in a different list is not
        // current.
        return info != null && state != PlayerState.IDLE && state != PlayerState.STOP
                && this.listType == listType && info.getId().equals(ringInfo.getId());
    }

    /**
     * True from the start of a ring through its countdown, until a pause, stop or reset.
     */
    public boolean isPlaying() {
        return state != PlayerState.IDLE && state != PlayerState.PAUSE && state != PlayerState.STOP;
    }

    public void setPlaying(boolean playing) {
        // Toggles only when the wanted state differs from the present one, so repeated calls with
        // the same value change nothing.
        if (isPlaying() != playing) togglePlay();
    }

    public boolean isStopped() {
        return state == PlayerState.STOP;
    }

    /**
     * Pauses a started ring, or resumes a paused one. A ring paused before it was ready, or during
     * the countdown, starts from its beginning.
     */
    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else if (player.isNotReady()) {
            playRing();
        } else {
            player.resume();
            state = PlayerState.PLAY;
            if (playerView != null) {
                playerView.onReady();
                playerView.onPlaybackResume();
            }
            // Restarts the ticker that pause removed.
            handler.post(seekTicker);
        }
    }

    public void pause() {
        // Cancels the ticker and any countdown step still waiting on the handler.
        handler.removeCallbacksAndMessages(null);
        player.pause();
        state = PlayerState.PAUSE;
        if (playerView != null) {
            playerView.onPlaybackPause();
        }
    }

    public void stop() {
        finishRing();
        // stop and reset run the same steps and differ only in the final state; isStopped is true
        // after stop, not after reset.
        player.pause();
        state = PlayerState.STOP;
        if (playerView != null) {
            playerView.onPlaybackStop();
        }
    }

    /**
     * Back to idle: no ring is current any more.
     */
    public void reset() {
        finishRing();
        player.pause();
        state = PlayerState.IDLE;
        if (playerView != null) {
            playerView.onPlaybackStop();
        }
    }

    /**
     * The host screen goes to the background: the countdown and the ticker stop here, and the
     * host then pauses or resets the player.
     */
    public void onHostPause() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Muting pauses the sound; unmuting does not start it again.
     */
    public void setMuted(boolean muted) {
        if (muted && isPlaying()) {
            pause();
        }
    }

    /**
     * With clearInstance the next getInstance starts a new player; otherwise this one goes on
     * with a fresh low-level player.
     */
    public void release(boolean clearInstance) {
        reset();
        // reset has already told the view to stop; from here no view gets callbacks until
        // setPlayerView or play attaches one.
        playerView = null;
        player.release();
        if (clearInstance) {
            instance = null;
        } else {
            // The new low-level player calls back into this same controller.
            player = new RingtonePlayer(this);
        }
    }

    public void setPlayerView(PlayerView playerView) {
        // Replaces the target of all later callbacks without notifying the view that was attached
        // before.
        this.playerView = playerView;
    }

    public PlayerState getState() {
        return state;
    }

    public Ringtone getCurrentRingtone() {
        return ringtone;
    }

    public int getRingIndex() {
        return ringIndex;
    }

    public int getCurrentIndex() {
        return ringIndex;
    }
}
