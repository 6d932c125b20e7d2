/*
 * Reads the image behind a content Uri into a bitmap whose longer side is at most size pixels. The
 * Uri is opened twice: a bounds-only pass gives the dimensions, and from them a power-of-two
 * sample size is chosen. A second pass decodes at that reduced size, and if the long side is still
 * above size, a filtered scale brings it to exactly size.
 */
package com.base.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从 Uri（相册选图）读出缩略图
 */
public class PicZoomUtil {

    /**
     * 长边不超过 size 像素的缩略图（先按 2 的幂缩小解码，再缩放到位）
     */
    public static Bitmap getThumbnail(Uri uri, int size, Context context) throws FileNotFoundException, IOException {
        // The first stream only fills outWidth and outHeight and allocates no pixels, so the Uri
        // has to be reopened for the real decode.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        // Non-positive dimensions mean the decoder did not recognise the data as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the long side at or
        // above size, so the decoded long side stays at least size. Example: longest 4000, size
        // 500: 2000, 1000 and 500 pass, 250 fails, so inSampleSize is 8.
        while (longest / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode: " + uri);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (Math.max(w, h) <= size) {
            return bitmap;
        }
        // Ratio from the decoded long side down to size; e.g. 1000x750 with size 500 gives 0.5 and
        // a 500x375 result.
        float ratio = (float) size / Math.max(w, h);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(w * ratio), Math.round(h * ratio), true);
        // createScaledBitmap can hand back the same instance, so the source is recycled only when
        // a new bitmap was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
