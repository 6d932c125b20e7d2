/*
 * Picks a power-of-two decode sample size that brings an image of the given pixel size toward the
 * screen size.
 */
package com.base.util.image;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 按屏幕尺寸算图片解码的缩小倍数（inSampleSize，2 的幂）
 */
final class ImgScale {

    private ImgScale() {
    }

    static int sampleSize(Context context, int width, int height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Clamped to at least 1 so the comparisons stay meaningful on a zero-size display.
        int maxW = Math.max(dm.widthPixels, 1);
        int maxH = Math.max(dm.heightPixels, 1);
        int scale = 1;
        // Example: 4000x3000 on a 1080x1920 screen: 2000 ≥ 1080 gives 2, then 1000 and 750 are
        // both below, so the result is 2.
        while (width / (scale * 2) >= maxW || height / (scale * 2) >= maxH) {
            scale *= 2;
        }
        return scale;
    }
}
