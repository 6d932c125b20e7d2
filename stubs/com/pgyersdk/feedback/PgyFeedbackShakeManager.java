// Plain stand-in for the unavailable Pgyer feedback service: does nothing; no shake-to-feedback
// service here.
package com.pgyersdk.feedback;

import android.content.Context;

public class PgyFeedbackShakeManager {

    public static void register(Context context) {
    }

    public static void unregister() {
    }
}
