/*
 * Size helpers for laying out custom views, based on the current resources' display metrics.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 自定义视图的尺寸计算
 */
public class CustomViewUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp值换算为像素
     */
    public static int computeDimension(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
