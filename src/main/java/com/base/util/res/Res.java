/*
 * Resolves resource ids from their names at run time in the app's own package. init must be called
 * first; until then, and for null or empty names, lookups return 0, the same value getIdentifier
 * gives for an unknown name.
 */
package com.base.util.res;

import android.content.Context;

/**
 * 按名字取资源 id（菜单配置里的 "id"、"image" 是资源名）
 */
public class Res {

    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context so the static field does not hold an activity.
        context = ctx.getApplicationContext();
    }

    public static int getID(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableID(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        if (context == null || name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
