/*
 * Stores a reference width and height; onMeasure then takes the width from the parent and derives
 * the height from that ratio. setResize triggers a new layout so a changed ratio applies at once.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that, once given a width and height by {@link #setResize}, keeps that aspect:
 * its height follows the width it is laid out at. Until then it measures as a plain ImageView.
 */
public class ResizeImageView extends AppCompatImageView {
    private int resizeWidth;
    private int resizeHeight;

    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResize(int width, int height) {
        this.resizeWidth = width;
        this.resizeHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either value is zero or negative, the view measures normally, which also avoids
        // dividing by zero below.
        if (resizeWidth <= 0 || resizeHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED spec carries no usable width, so the reference width itself is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = resizeWidth;
        }
        // The long product avoids int overflow. Example: reference 1920x1080 at width 720 gives
        // 720*1080/1920 = 405. The parent's height spec is not consulted.
        setMeasuredDimension(width, (int) ((long) width * resizeHeight / resizeWidth));
    }
}
