// Plain stand-in for the unavailable Pgyer update service: no update service here, so no update
// is ever available; the listener is told so on the main thread.
package com.pgyersdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    public static void register(Context context, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
