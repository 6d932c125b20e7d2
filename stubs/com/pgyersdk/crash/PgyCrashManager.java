// Plain stand-in for the unavailable Pgyer crash service: does nothing; no crash reporting
// service here.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }
}
