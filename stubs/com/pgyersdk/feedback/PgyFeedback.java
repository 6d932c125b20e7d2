// Plain stand-in for the unavailable Pgyer feedback service: shows no dialog; no feedback
// service here.
package com.pgyersdk.feedback;

import android.content.Context;

public class PgyFeedback {

    private static final PgyFeedback INSTANCE = new PgyFeedback();

    public static PgyFeedback getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context) {
    }
}
