// Media engine for the JZ video player, in place of the unavailable live-stream engine: it hands
// playback to the platform's android.media.MediaPlayer through the player's own JZMediaSystem.
package cn.jzvd;

import android.content.Context;

public class BDMediaPlayer extends JZMediaSystem {

    public BDMediaPlayer(Context context) {
        super();
    }
}
