// Stand-in for the unavailable Vitamio player library: the platform's android.widget.VideoView,
// which starts playing by itself once the stream is prepared. Layout modes are kept as the
// platform view lays itself out (it keeps the video's aspect ratio).
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoPath(String path) {
        if (path == null) {
            return;
        }
        super.setVideoPath(path);
        start();
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    /**
     * Both arguments are ignored in this stub, unlike Vitamio, which resizes the view to the
     * chosen layout mode.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
    }
}
