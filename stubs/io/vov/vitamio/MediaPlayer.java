// Stand-in for the unavailable Vitamio player library: wraps the platform's
// android.media.MediaPlayer that widget.VideoView plays with.
package io.vov.vitamio;

import android.media.PlaybackParams;
import android.os.Build;

public class MediaPlayer {

    private final android.media.MediaPlayer mediaPlayer;

    public MediaPlayer(android.media.MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Playback speed needs API 23; older versions keep the normal speed. */
    public void setPlaybackSpeed(float speed) {
        // The speed is dropped while the player is not playing or below API 23, whereas Vitamio
        // applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer.isPlaying()) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        }
    }

    public interface OnPreparedListener {

        void onPrepared(MediaPlayer mediaPlayer);
    }
}
