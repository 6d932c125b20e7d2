/*
 * Keeps two boolean flags for each Activity in a static map keyed by the activity. Any activity
 * without an entry falls back to two shared defaults, which start as true; setFlags and
 * setDefaults write the values, and firstFlag and secondFlag read them.
 */
package com.welvinia.hijack;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class ActivityFlags
{
    private static ConcurrentHashMap<Context, Boolean[]> activityFlags = new ConcurrentHashMap<>();
    private static boolean defaultFirst = true;
    private static boolean defaultSecond = true;

    public synchronized static void setFlags(Activity activity, boolean first, boolean second)
    {
        Boolean[] flags = {first, second};
        activityFlags.put(activity, flags);
    }

    public synchronized static void setDefaults(boolean first, boolean second)
    {
        defaultFirst = first;
        defaultSecond = second;
    }

    public static boolean firstFlag(Activity activity)
    {
        Boolean[] flags = activityFlags.get(activity);
        // Index 0 holds the first flag and index 1 the second, the order in which setFlags builds
        // the array.
        return flags != null ? flags[0] : defaultFirst;
    }

    public static boolean secondFlag(Activity activity)
    {
        Boolean[] flags = activityFlags.get(activity);
        return flags != null ? flags[1]: defaultSecond;
    }
}
