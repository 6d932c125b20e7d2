// Small working replacement for the unavailable CombineBitmap library, written from the app's calls.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * A round group avatar of up to four pictures: one fills the circle, two share it left and
 * right, three are a left half and two right quarters, four are quarters.
 */
public class DingLayoutManager implements ILayoutManager {

    @Override
    public Bitmap combineBitmap(int size, int gap, Bitmap[] bitmaps) {
        int count = Math.min(bitmaps.length, 4);
        int half = (size - gap) / 2, far = size - half;
        Rect[] cells;
        if (count <= 1) {
            cells = new Rect[]{new Rect(0, 0, size, size)};
        } else if (count == 2) {
            cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, size)};
        } else if (count == 3) {
            cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, half), new Rect(far, far, size, size)};
        } else {
            cells = new Rect[]{new Rect(0, 0, half, half), new Rect(far, 0, size, half),
                    new Rect(0, far, half, size), new Rect(far, far, size, size)};
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        for (int i = 0; i < Math.min(count, cells.length); i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], centerCrop(bitmaps[i], cells[i]), cells[i], paint);
            }
        }
        return result;
    }

    /** The middle part of the bitmap with the cell's aspect ratio. */
    private static Rect centerCrop(Bitmap bitmap, Rect cell) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if ((long) w * cell.height() > (long) h * cell.width()) {
            int cropW = h * cell.width() / Math.max(1, cell.height());
            return new Rect((w - cropW) / 2, 0, (w + cropW) / 2, h);
        }
        int cropH = w * cell.height() / Math.max(1, cell.width());
        return new Rect(0, (h - cropH) / 2, w, (h + cropH) / 2);
    }
}
