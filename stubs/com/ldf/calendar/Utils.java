// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar;

import java.util.HashMap;

/** Holds the day marks (key "year-month-day", unpadded) that day renderers read. */
public final class Utils {

    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
