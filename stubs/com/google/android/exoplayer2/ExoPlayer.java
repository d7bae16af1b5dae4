// Stand-in for ExoPlayer's ExoPlayer, which no registry here serves; hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one media source with an android.media.MediaPlayer and tells its listeners, on the thread that built
 * it, the playback state (1 idle, 2 buffering, 3 ready, 4 ended) and errors, as ExoPlayer does.
 */
public final class ExoPlayer implements Player {
    /** ExoPlayer's C.TIME_UNSET: the duration is not known. */
    static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    private ProgressiveMediaSource mediaSource;
    private MediaPlayer mediaPlayer;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;

    private ExoPlayer(Builder builder) {
        this.context = builder.context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Audio focus is not requested. */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
        if (mediaPlayer != null) {
            mediaPlayer.setAudioAttributes(audioAttributes.toPlatform());
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Plays or pauses a ready player. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void stop() {
        if (released) {
            return;
        }
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
    }

    /** The player reports nothing more. */
    public void release() {
        releaseMediaPlayer();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    public void addListener(Player.Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    /** A player that is not idle goes on to prepare the new source. */
    public void setMediaSource(ProgressiveMediaSource mediaSource) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        if (playbackState != STATE_IDLE) {
            openMediaSource();
        }
    }

    /** An idle player starts loading its media source; with none it has nothing to play (ended). */
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        if (mediaSource == null) {
            setPlaybackState(STATE_ENDED);
        } else {
            openMediaSource();
        }
    }

    public long getCurrentPosition() {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            return mediaPlayer.getCurrentPosition();
        }
        // Gives 0 while idle or buffering, where ExoPlayer still reports the position it is at.
        return 0;
    }

    public long getDuration() {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            return mediaPlayer.getDuration();
        }
        return TIME_UNSET;
    }

    private void openMediaSource() {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(audioAttributes.toPlatform());
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            playbackState = STATE_READY;
            if (playWhenReady) {
                mp.start();
            }
            for (Player.Listener listener : listeners) {
                listener.onPlaybackStateChanged(STATE_READY);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                setPlaybackState(STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(new PlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
            }
            return true;
        });
        setPlaybackState(STATE_BUFFERING);
        try {
            mediaSource.open(context, player);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // As with ExoPlayer, a source that cannot be opened is reported later, not thrown here.
            handler.post(() -> {
                if (player == mediaPlayer) {
                    fail(new PlaybackException("Source error: " + e.getMessage(), e));
                }
            });
        }
    }

    private void fail(PlaybackException error) {
        releaseMediaPlayer();
        for (Player.Listener listener : listeners) {
            listener.onPlayerErrorChanged(error);
            listener.onPlayerError(error);
        }
        setPlaybackState(STATE_IDLE);
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Player.Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** MediaPlayer chooses its own tracks, so the selector is not used. */
        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer(this);
        }
    }
}
