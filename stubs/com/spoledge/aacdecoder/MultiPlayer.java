// Stand-in for the unavailable native AAC player: it hands playback of the file or URL to the
// platform's android.media.MediaPlayer, which decodes AAC itself. It reports start, stop
// (perf 0: no decoder statistics here) and errors; no PCM buffer or metadata callbacks.
package com.spoledge.aacdecoder;

import android.media.MediaPlayer;

import java.io.IOException;

public class MultiPlayer {

    private final PlayerCallback callback;
    private MediaPlayer mediaPlayer;

    /**
     * Both buffer capacities are ignored, since MediaPlayer buffers on its own, while the library
     * sizes its audio and decode buffers from them.
     */
    public MultiPlayer(PlayerCallback callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
        this.callback = callback;
    }

    public void playAsync(String url) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        synchronized (this) {
            mediaPlayer = player;
        }
        player.setOnPreparedListener(mp -> {
            synchronized (this) {
                if (mediaPlayer != mp) {
                    return;
                }
                mp.start();
            }
            callback.playerStarted();
        });
        player.setOnCompletionListener(mp -> {
            if (release(mp)) {
                callback.playerStopped(0);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (release(mp)) {
                callback.playerException(new IOException("playback failed (" + what + ", " + extra + ")"));
            }
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (release(player)) {
                callback.playerException(e);
            }
        }
    }

    public void stop() {
        MediaPlayer player;
        synchronized (this) {
            player = mediaPlayer;
        }
        if (player != null && release(player)) {
            callback.playerStopped(0);
        }
    }

    private synchronized boolean release(MediaPlayer player) {
        if (mediaPlayer != player) {
            return false;
        }
        mediaPlayer = null;
        player.release();
        return true;
    }
}
