/*
 * Clips the ImageView's drawing to a rounded rectangle with a fixed 6dp radius, rebuilt from the
 * current size on every draw.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners (covers and head images).
 */
public class CustomRoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public CustomRoundImageView(Context context) {
        this(context, null);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt each draw so size changes are picked up, and save/restore keeps the
        // clip from reaching what is drawn afterwards.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // Only the content drawn by super.onDraw is clipped. A background set on the view is drawn
        // before onDraw, so it keeps square corners.
        super.onDraw(canvas);
        canvas.restore();
    }
}
