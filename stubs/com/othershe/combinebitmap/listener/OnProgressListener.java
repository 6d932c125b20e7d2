// Small working replacement for the unavailable CombineBitmap library, written from the app's calls.
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

/** Both calls come on the main thread. */
public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
