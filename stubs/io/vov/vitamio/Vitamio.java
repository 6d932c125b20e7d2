// Stand-in for the unavailable Vitamio player library: playback goes through the platform's own
// player (see widget.VideoView), which needs no native libraries to be set up.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /**
     * Always true here, with no check, whereas Vitamio reports whether its native libraries have
     * been set up.
     */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
