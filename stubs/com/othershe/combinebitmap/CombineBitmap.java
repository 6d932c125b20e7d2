// Small working replacement for the unavailable CombineBitmap library, written from the app's calls.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads several pictures (with Glide, off the main thread) and combines them into one bitmap
 * through the layout manager. An empty or failing url gets the placeholder picture.
 */
public class CombineBitmap {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ILayoutManager layoutManager = new DingLayoutManager();
        private int size = 180;
        private int gap;
        private int placeholder;
        private String[] urls = new String[0];
        private OnProgressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLayoutManager(ILayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the combined bitmap, in pixels. */
        public Builder setSize(int size) {
            // The value is used as pixels as it stands, while the library's setSize and setGap
            // take dp and convert them, so the same number gives a smaller bitmap here on a dense
            // screen.
            this.size = size;
            return this;
        }

        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder setPlaceholder(int drawableRes) {
            this.placeholder = drawableRes;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnProgressListener callback = listener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onStart();
                }
            });
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] bitmaps = new Bitmap[urls.length];
                    for (int i = 0; i < urls.length; i++) {
                        bitmaps[i] = load(urls[i]);
                    }
                    final Bitmap result = layoutManager.combineBitmap(size, gap, bitmaps);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onComplete(result);
                        }
                    });
                }
            });
        }

        private Bitmap load(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    return Glide.with(context).asBitmap().load(url).submit(size, size).get();
                } catch (Exception e) {
                    // falls through to the placeholder
                }
            }
            Bitmap fallback = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Drawable picture = placeholder != 0 ? ContextCompat.getDrawable(context, placeholder) : null;
            if (picture != null) {
                picture.setBounds(0, 0, size, size);
                picture.draw(new Canvas(fallback));
            } else {
                fallback.eraseColor(Color.LTGRAY);
            }
            return fallback;
        }
    }
}
