/*
 * Captures the current window by drawing its decor view into a new bitmap the size of that view.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏
 */
public class UtilScreenCapture {

    /**
     * 当前页面内容的截图，页面还没有布局时返回null
     */
    public static Bitmap getDrawing(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A view that is not yet laid out has zero size, and createBitmap rejects zero dimensions.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 capture takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
