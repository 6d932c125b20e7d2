/*
 * Times the countdown from SystemClock.uptimeMillis with a 100 ms repost loop on the main looper.
 * Each tick stores the elapsed time and invalidates the view, and onDraw turns that into the ring
 * sweep and whole seconds. The running flag stops both the loop and a tick that was already queued
 * when cancel ran. Calling start again restarts from the full count.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round countdown ("跳过" over the seconds left, a ring that runs out) of {@link #setCount}
 * seconds. When it runs out the listener's {@link OnProgressListener#onFinish()} is called once;
 * {@link #cancel()} stops it without that call. It counts whether or not it is on screen.
 */
public class CountDownView extends View {
    private static final long TICK_MS = 100;

    public interface OnProgressListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private OnProgressListener listener;
    /**
     * Defaults to 3 seconds. Each tick and draw reads count live, so changing it while running
     * moves the end time.
     */
    private int count = 3;
    /**
     * uptimeMillis does not advance in deep sleep, so the count stands still while the device
     * sleeps.
     */
    private long startTime;
    private long elapsed;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Elapsed time is measured from startTime rather than summed from ticks, so late ticks
            // do not slow the count.
            elapsed = SystemClock.uptimeMillis() - startTime;
            invalidate();
            // For example, count 3 finishes on the first tick at or after 3000 ms. running is
            // cleared before onFinish, so a start() from the listener begins a fresh run.
            if (elapsed >= count * 1000L) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.parseColor("#80000000"));
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Seconds to count down.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing queued ticks first leaves a single loop when start is called twice.
        handler.removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        elapsed = 0;
        running = true;
        handler.post(tick);
    }

    public void cancel() {
        // The view keeps drawing the last elapsed value after cancel.
        running = false;
        handler.removeCallbacks(tick);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp is the preferred size, and exact or at-most specs from the layout can override it.
        int size = (int) dp(40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // The ring is inset by its stroke width so it sits inside the filled circle.
        float inset = ringPaint.getStrokeWidth();
        ringRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // Kept at least 1, so a count of 0 or less cannot divide by zero.
        long total = Math.max(1, count * 1000L);
        float left = Math.max(0, total - elapsed) / (float) total;
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise over the fraction left.
        // For example, count 3 with 1200 ms elapsed gives 1800/3000 = 0.6, a 216 degree arc.
        canvas.drawArc(ringRect, -90, 360 * left, false, ringPaint);
        // Rounds up, so 1800 ms left shows as 2s and the label reads 3s until a full second has
        // passed.
        int seconds = (int) Math.ceil(Math.max(0, total - elapsed) / 1000f);
        canvas.drawText("跳过", cx, cy - textPaint.getTextSize() * 0.1f, textPaint);
        canvas.drawText(seconds + "s", cx, cy + textPaint.getTextSize(), textPaint);
    }
}
