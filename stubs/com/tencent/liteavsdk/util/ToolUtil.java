// Stand-in for the unavailable LiteAV demo helpers, written from their callers: dp to px, a
// recording time as mm:ss, and deleting a folder with what it holds.
package com.tencent.liteavsdk.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class ToolUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Milliseconds as "mm:ss", e.g. 65000 gives "01:05". */
    public static String stringForTime(long milliSecond) {
        long totalSeconds = milliSecond / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    public static void deleteDir(String dirPath) {
        deleteFile(new File(dirPath));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
