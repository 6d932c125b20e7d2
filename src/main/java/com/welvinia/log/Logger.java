/*
 * Writes debug, warning, error and exception lines to Logcat under one fixed tag.
 */
package com.welvinia.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "welvinia";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Throwable e) {
        // A throwable with no message logs its toString instead, followed by its stack trace.
        Log.e(TAG, e.getMessage() == null ? e.toString() : e.getMessage(), e);
    }
}
