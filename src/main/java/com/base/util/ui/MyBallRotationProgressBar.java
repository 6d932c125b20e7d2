/*
 * Draws eight balls on a circle whose starting angle follows the wall clock, so each frame shows
 * the ring turned by the elapsed fraction of a 1.2-second cycle. While the view is visible, onDraw
 * schedules the next redraw about 16 ms later, which keeps the animation running without a
 * separate animator. Once the view is hidden the chain stops until the next draw.
 */
package com.base.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中提示：一圈小球绕中心旋转，可见时一直转动。
 */
public class MyBallRotationProgressBar extends View {

    private static final int BALL_COUNT = 8;
    private static final long CYCLE_MILLIS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyBallRotationProgressBar(Context context) {
        this(context, null);
    }

    public MyBallRotationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBallRotationProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#3F9FE0"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 40 dp square, e.g. 120 px at density 3, unless the parent's spec forces
        // another size.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the shorter half-side so the ring fits a non-square view.
        float radius = Math.min(cx, cy);
        float ball = radius / 5f;
        // The orbit is inset by one ball radius so the largest ball stays inside the bounds: for
        // radius 60, balls up to 12 circle on an orbit of 48.
        float orbit = radius - ball;
        // Phase taken from the current time: 300 ms into a cycle gives a quarter turn, π/2.
        double start = 2 * Math.PI * (System.currentTimeMillis() % CYCLE_MILLIS) / CYCLE_MILLIS;
        for (int i = 0; i < BALL_COUNT; i++) {
            double angle = start + 2 * Math.PI * i / BALL_COUNT;
            // Later balls are more opaque and larger: alpha runs from 31 to 255, and the radius
            // from 0.475 to 1.0 of the base ball size.
            paint.setAlpha(255 * (i + 1) / BALL_COUNT);
            float r = ball * (0.4f + 0.6f * (i + 1) / BALL_COUNT);
            canvas.drawCircle(cx + (float) (orbit * Math.cos(angle)), cy + (float) (orbit * Math.sin(angle)), r, paint);
        }
        // Checks only this view's own visibility flag, not the visibility of its ancestors.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
