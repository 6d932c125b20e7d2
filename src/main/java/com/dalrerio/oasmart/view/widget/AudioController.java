/*
 * Wraps one lazily created ExoPlayer. onPrepare creates it and loads a URI, onStart plays and
 * starts a 200 ms polling loop on the main looper, and onPause and release stop that loop. Player
 * callbacks and the loop both call updateProgress, which pushes duration, position and buffer to
 * the listener. The order is onPrepare, then any number of onStart, onPause and seek calls, then
 * release. After release, onStart does nothing, while onPause and seeks still report zeros to the
 * listener.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

/**
 * Plays one voice clip (a local path or a URL) and reports its state to one
 * {@link AudioControlListener}: playing or not, position, buffered position and duration, as
 * numbers for a time bar and as "mm:ss" text. Each report carries the focus position given to
 * {@link #onStart(int)}, so a list can tell which row is playing.
 */
public class AudioController {
    private static final long PROGRESS_INTERVAL_MS = 200;

    public interface AudioControlListener {
        void setCurPositionTime(int focusPosition, long curPositionTime);

        void setDurationTime(int focusPosition, long durationTime);

        void setBufferedPositionTime(int focusPosition, long bufferPositionTime);

        void setCurTimeString(int focusPosition, String positionTimeString);

        void isPlay(int focusPosition, boolean isPlay);

        void setDurationTimeString(int focusPosition, String durationTimeString);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder formatBuilder = new StringBuilder();
    /**
     * The same builder and formatter are reused for every time string and are also handed out by
     * the getters, so callers share this buffer.
     */
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private AudioControlListener listener;
    private SimpleExoPlayer player;
    private String url;
    /**
     * Holds the last value passed to onStart. Every report, including those from player callbacks,
     * is tagged with it.
     */
    private int focusPosition;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The task reposts itself only while playWhenReady is set. So the loop ends on its own
            // after a pause, or at the end of the clip, where the ended handler clears
            // playWhenReady.
            if (player != null && player.getPlayWhenReady()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (listener != null) {
                listener.isPlay(focusPosition, isPlaying);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_ENDED && player != null) {
                // back to the start, stopped, ready to play again
                player.setPlayWhenReady(false);
                player.seekTo(0);
            }
            // Runs on every state change, so buffering, ready and ended also refresh the time bar.
            updateProgress();
        }
    };

    public AudioController(Context context) {
        // Keeps the application context when there is one, so the player holds no Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnAudioControlListener(AudioControlListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the clip; loading the clip already loaded keeps its place.
     */
    public void onPrepare(String url) {
        // The first call builds the player. Later calls with the same non-null URL return early
        // and keep the position. A different URL, or null, replaces the media item and prepares
        // again, and a null URL is loaded as an empty URI string.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            player.addListener(playerListener);
        } else if (url != null && url.equals(this.url)) {
            return;
        }
        this.url = url;
        player.setMediaItem(MediaItem.fromUri(url == null ? "" : url));
        player.prepare();
    }

    /**
     * Plays the loaded clip, reporting under focusPosition.
     */
    public void onStart(int focusPosition) {
        if (player == null) {
            return;
        }
        this.focusPosition = focusPosition;
        player.setPlayWhenReady(true);
        // Removing before posting keeps a single loop even if onStart is called twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        handler.removeCallbacks(progressTask);
        // One last report after the loop stops, so the bar shows where playback paused.
        updateProgress();
    }

    /**
     * Moves playback to position (ms), as dragged on a time bar.
     */
    public void seekToTimeBarPosition(long position) {
        if (player != null) {
            player.seekTo(position);
        }
        updateProgress();
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            // With player set to null, a later onPrepare builds a fresh player, so release is not
            // final.
            player = null;
        }
        url = null;
    }

    public StringBuilder getFormatBuilder() {
        return formatBuilder;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    private void updateProgress() {
        if (listener == null) {
            return;
        }
        long position = 0;
        long buffered = 0;
        long duration = 0;
        if (player != null) {
            position = player.getCurrentPosition();
            buffered = player.getBufferedPosition();
            duration = player.getDuration();
            // The duration is unknown until the media is prepared, and C.TIME_UNSET is reported as
            // 0 in that case.
            if (duration == C.TIME_UNSET) {
                duration = 0;
            }
        }
        listener.setDurationTime(focusPosition, duration);
        // Util.getStringForTime gives "mm:ss" below an hour and "h:mm:ss" above it. For example,
        // 83000 ms becomes "01:23".
        listener.setDurationTimeString(focusPosition, Util.getStringForTime(formatBuilder, formatter, duration));
        listener.setCurPositionTime(focusPosition, position);
        listener.setBufferedPositionTime(focusPosition, buffered);
        listener.setCurTimeString(focusPosition, Util.getStringForTime(formatBuilder, formatter, position));
    }
}
