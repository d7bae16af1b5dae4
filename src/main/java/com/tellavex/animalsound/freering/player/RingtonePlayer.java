/*
 * Wraps an ExoPlayer that streams a ringtone from a URL and reports its lifecycle to one
 * PlayerCallback. The constructor builds the player and a data source factory that adds a custom
 * user agent and an AppID header to HTTP requests. Each play() call then loads a new URL. An inner
 * listener turns player state changes into onPrepared, onCompletion and onError calls, using
 * preparedDuration to mark whether the current item has reached the ready state.
 */
package com.tellavex.animalsound.freering.player;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.repository.AnimalCache;

public class RingtonePlayer {
    private PlayerCallback callback;
    private PlayerEventListener eventListener;
    /**
     * Holds -1 until the current item first becomes ready; play() resets it, so onPrepared fires
     * once per URL and completion needs a positive recorded value.
     */
    private int preparedDuration = -1;
    private final DataSource.Factory dataSourceFactory;
    private ExoPlayer player;

    public interface PlayerCallback {
        void onError(PlaybackException error);
        void onPrepared();
        void onCompletion();
    }

    RingtonePlayer(PlayerCallback callback) {
        this.callback = callback;
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(MainApp.getInstance());
        ExoPlayer.Builder builder = new ExoPlayer.Builder(MainApp.getInstance());
        builder.setTrackSelector(trackSelector);
        this.player = builder.build();
        eventListener = new PlayerEventListener();
        this.player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        // HTTP source with a custom user agent and an "AppID" request header
        DataSource.Factory httpDataSourceFactory = () -> {

            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            // The package name with dots turned into underscores sits between a fixed prefix and
            // the http.agent system property, with no separator before the property.
            httpFactory.setUserAgent("TPcom/3.0 " + MainApp.getInstance().getPackageName().replace(".", "_") + System.getProperty("http.agent"));
            httpFactory.setAllowCrossProtocolRedirects(true);
            HttpDataSource dataSource = httpFactory.createDataSource();
            dataSource.setRequestProperty("AppID", AnimalCache.getInstance().getApiKey());
            return dataSource;
        };

        // DefaultDataSource chooses a source by URI scheme and hands only network URIs to the HTTP
        // factory above.
        dataSourceFactory = new DefaultDataSource.Factory(MainApp.getInstance(), httpDataSourceFactory);
    }

    int getPosition() {
        return (int) player.getCurrentPosition();
    }

    int getDuration() {
        return (int) player.getDuration();
    }

    /**
     * Any state other than ready counts as not ready, including buffering, ended and idle.
     */
    boolean isNotReady() {
        return player.getPlaybackState() != Player.STATE_READY;
    }

    /**
     * Needs both the ready state and the play-when-ready flag, so a paused but ready player reports false.
     */
    boolean isPlaying() {
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    void pause() {
        // Keeps the loaded media and position, so resume() continues from the same point.
        player.setPlayWhenReady(false);
    }

    void release() {
        player.release();
    }

    public void play(String url) {
        preparedDuration = -1;
        // The listener is detached before stopping and reattached only after prepare and play, so
        // the previous item's stop does not reach the callback.
        player.stop();
        player.removeListener(eventListener);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        // Play-when-ready is set before preparing, so playback starts as soon as enough is
        // buffered.
        player.setPlayWhenReady(true);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.play();
        player.addListener(eventListener);
    }

    void resume() {
        player.setPlayWhenReady(true);
    }

    private class PlayerEventListener implements Player.Listener {
        PlayerEventListener() {
        }
        @Override
        public void onPlayerError(PlaybackException error) {
            if (callback != null) {
                callback.onError(error);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // The -1 check limits onPrepared to the first ready state after play(); later
            // buffering-to-ready transitions do not repeat it.
            if (state == Player.STATE_READY && preparedDuration == -1) {
                preparedDuration = getDuration();
                if (callback != null) {
                    callback.onPrepared();
                }
            } else if (state == Player.STATE_ENDED && preparedDuration > 0 && callback != null) {
                callback.onCompletion();
            }
        }
    }
}
