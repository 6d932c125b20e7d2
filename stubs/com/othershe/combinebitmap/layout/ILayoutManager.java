// Small working replacement for the unavailable CombineBitmap library, written from the app's calls.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;

/** Arranges the loaded bitmaps into one square bitmap of the given size. */
public interface ILayoutManager {
    Bitmap combineBitmap(int size, int gap, Bitmap[] bitmaps);
}
