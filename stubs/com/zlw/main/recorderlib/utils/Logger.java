// Stand-in for the unavailable audio recorder library's logger: an info line to logcat, the
// message built with String.format.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
