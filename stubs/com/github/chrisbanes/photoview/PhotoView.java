// Small working replacement for the unavailable PhotoView library, written from the app's calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that, when zoomable, can be pinched between the minimum scale and 3x and, while
 * enlarged, dragged with one finger. A plain tap still reaches the click listener. A new image
 * starts unzoomed.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private boolean zoomable = true;
    private float minimumScale = 1f;
    private float scale = 1f;
    private float lastRawX, lastRawY;
    private boolean gesture;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(1f);
        }
    }

    /**
     * There is no check here, while PhotoView throws IllegalArgumentException unless the minimum
     * is below its medium scale.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (scaleDetector != null) {
            setScale(1f);
        }
    }

    /**
     * Scales and shifts the whole view, not the image matrix as PhotoView does; the floor is
     * min(minimumScale, 1), so with minimumScale 2 a pinch to 0.5 stops at 1, not 2.
     */
    private void setScale(float value) {
        scale = Math.max(Math.min(minimumScale, 1f), Math.min(MAX_SCALE, value));
        setScaleX(scale);
        setScaleY(scale);
        moveBy(0, 0);
    }

    /** Moves the enlarged image, keeping its edges outside the view's bounds. */
    private void moveBy(float dx, float dy) {
        float maxX = Math.max(0, (scale - 1) * getWidth() / 2), maxY = Math.max(0, (scale - 1) * getHeight() / 2);
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomable) {
            return super.onTouchEvent(ev);
        }
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gesture = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                gesture = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1 && scale > 1f) {
                    float dx = ev.getRawX() - lastRawX, dy = ev.getRawY() - lastRawY;
                    if (gesture || Math.abs(dx) + Math.abs(dy) > 2) {
                        gesture = true;
                        moveBy(dx, dy);
                    }
                }
                break;
            default:
                break;
        }
        lastRawX = ev.getRawX();
        lastRawY = ev.getRawY();
        if ((scale > 1f || gesture) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (gesture) {
            // A pinch or drag is not a tap: the click handling is cancelled.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
