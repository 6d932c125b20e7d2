/*
 * Decodes an image file into a bitmap reduced to about screen size. A bounds-only pass supplies
 * the dimensions, ImgScale chooses the sample size, and a second decode of the same path loads the
 * pixels.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片：按屏幕尺寸缩小后解码
 */
public class LocalImgUtil {

    private final Context context;
    private final String path;

    public LocalImgUtil(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** 解码失败为 null */
    public Bitmap getScareBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // No usable dimensions means the file is missing or not an image, so null is returned
        // without a second decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Must be reset, or the second decode would again fill only the bounds and return null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = ImgScale.sampleSize(context, options.outWidth, options.outHeight);
        return BitmapFactory.decodeFile(path, options);
    }
}
