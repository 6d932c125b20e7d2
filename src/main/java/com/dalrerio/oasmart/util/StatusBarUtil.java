/*
 * Reads the system's status bar height dimension by its resource name. A lookup that finds nothing
 * returns id 0, which gives a height of 0.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
