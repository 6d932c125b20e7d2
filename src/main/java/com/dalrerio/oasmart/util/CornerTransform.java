/*
 * A Glide transformation that center-crops an image to the requested size and redraws it with
 * rounded corners, optionally leaving chosen corners square. The radius and the four corner flags
 * make up the transformation's identity: equals, hashCode and the disk cache key all read them, so
 * Glide reuses cached results only for identical settings. For that reason, setExceptCorner must
 * be called before the transformation is handed to Glide.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角变换：居中裁剪后切圆角，setExceptCorner可让某几个角保持直角
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Prefix for hashCode and the disk cache key, which keeps these keys apart from those of other
     * transformations.
     */
    private static final String ID = "com.dalrerio.oasmart.util.CornerTransform";

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * 为true的角不切圆角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The output bitmap comes from Glide's pool and has alpha enabled, so the area outside the
        // rounded rectangle stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the cropped source's own pixels wherever this paint draws, so the
        // later squares restore the original corner pixels instead of filling them with a colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 不切圆角的角用直角覆盖
        if (exceptLeftTop) {
            // Each square is radius by radius, which covers exactly what the rounded corner cut
            // away; with radius 16 on a 200x100 result, the right-bottom square spans x 184–200
            // and y 84–100.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        // Exact float comparison: radii of 8f and 8.0001f count as different transformations.
        return radius == other.radius && exceptLeftTop == other.exceptLeftTop && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom && exceptRightBottom == other.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        // The flags add distinct powers of two, so every corner combination with the same radius
        // hashes differently.
        return ID.hashCode() + Float.floatToIntBits(radius) * 31 + (exceptLeftTop ? 1 : 0) + (exceptRightTop ? 2 : 0)
                + (exceptLeftBottom ? 4 : 0) + (exceptRightBottom ? 8 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID, radius and flags are joined as text, such as the ID followed by
        // 16.0truefalsefalsefalse, which gives one distinct key per setting.
        messageDigest.update((ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom)
                .getBytes(Charset.forName("UTF-8")));
    }
}
