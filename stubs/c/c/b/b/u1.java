// Stand-in for ExoPlayer's ExoPlayer (obfuscated c.c.b.b.u1), which no registry here serves; hands on to android.media.MediaPlayer.
package c.c.b.b;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one media source with an android.media.MediaPlayer and tells its listeners, on the thread that built
 * it, the playback state (1 idle, 2 buffering, 3 ready, 4 ended) and errors, as ExoPlayer does.
 * Member names are the caller's: v setAudioAttributes, o getPlaybackState, h getPlayWhenReady,
 * l setPlayWhenReady, d play, a release, j removeListener, n addListener, c setMediaSource, b prepare.
 */
public final class u1 implements r2 {
    static final int STATE_IDLE = 1;
    static final int STATE_BUFFERING = 2;
    static final int STATE_READY = 3;
    static final int STATE_ENDED = 4;
    /** ExoPlayer's C.TIME_UNSET: the duration is not known. */
    static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<r2.e_2> listeners = new CopyOnWriteArrayList<>();
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    private ProgressiveMediaSource mediaSource;
    private MediaPlayer mediaPlayer;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;

    private u1(b_2 builder) {
        this.context = builder.context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** setAudioAttributes; audio focus is not requested. */
    public void v(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
        if (mediaPlayer != null) {
            mediaPlayer.setAudioAttributes(audioAttributes.toPlatform());
        }
    }

    /** getPlaybackState */
    public int o() {
        return playbackState;
    }

    /** getPlayWhenReady */
    public boolean h() {
        return playWhenReady;
    }

    /** setPlayWhenReady: plays or pauses a ready player. */
    public void l(boolean playWhenReady) {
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

    /** play */
    public void d() {
        l(true);
    }

    public void stop() {
        if (released) {
            return;
        }
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
    }

    /** release: the player reports nothing more. */
    public void a() {
        releaseMediaPlayer();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    /** addListener */
    public void n(r2.e_2 listener) {
        listeners.addIfAbsent(listener);
    }

    /** removeListener */
    public void j(r2.e_2 listener) {
        listeners.remove(listener);
    }

    /** setMediaSource: a player that is not idle goes on to prepare the new source. */
    public void c(ProgressiveMediaSource mediaSource) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        if (playbackState != STATE_IDLE) {
            openMediaSource();
        }
    }

    /** prepare: an idle player starts loading its media source; with none it has nothing to play (ended). */
    public void b() {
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
            for (r2.e_2 listener : listeners) {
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
        for (r2.e_2 listener : listeners) {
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
        for (r2.e_2 listener : listeners) {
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

    /** ExoPlayer.Builder. Member names are the caller's: j setTrackSelector, a build. */
    public static final class b_2 {
        private final Context context;

        public b_2(Context context) {
            this.context = context.getApplicationContext();
        }

        /** setTrackSelector: MediaPlayer chooses its own tracks, so the selector is not used. */
        public b_2 j(DefaultTrackSelector trackSelector) {
            return this;
        }

        /** build */
        public u1 a() {
            return new u1(this);
        }
    }
}
