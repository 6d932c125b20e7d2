package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-record button: pressing starts a recording, letting go ends it, and letting go after
 * sliding the finger up off the button cancels it. While held, a ring around the button follows
 * the recording volume given to {@link #setVolume(int)}.
 */
public class PressedView extends View {

    /**
     * onTouchEvent calls onStartRecord on a press and exactly one of the other two when that
     * gesture ends.
     */
    public interface PressCallback {
        void onStartRecord();

        void onStopRecord();

        void onCancelRecord();
    }

    /**
     * The largest volume level expected; louder is drawn as full.
     */
    private static final int MAX_VOLUME = 30000;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * With no callback set, the touch states still change and redraw, but nothing is notified.
     */
    private PressCallback callback;
    private boolean pressing;
    private boolean willCancel;
    private int volume;

    public PressedView(Context context) {
        this(context, null);
    }

    public PressedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setColor(Color.parseColor("#552196F3"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setCallback(PressCallback callback) {
        this.callback = callback;
    }

    public void setVolume(int volume) {
        // Clamped to 0..MAX_VOLUME: -5 becomes 0 and 40000 becomes 30000, so the ring never grows
        // past the view's half-size.
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                willCancel = false;
                volume = 0;
                invalidate();
                if (callback != null) {
                    callback.onStartRecord();
                }
                // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events of
                // the same gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the view, so only sliding above its top edge arms the cancel;
                // sliding sideways or down does not.
                boolean outside = event.getY() < 0;
                // Redraws only when the cancel state flips, not on every move.
                if (outside != willCancel) {
                    willCancel = outside;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An ACTION_CANCEL from the system, such as a parent taking the gesture, always
                // cancels the recording, whatever the finger position.
                boolean cancel = willCancel || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                // The state is reset before the callback runs, so the redraw shows the idle
                // button.
                pressing = false;
                willCancel = false;
                volume = 0;
                invalidate();
                if (callback != null) {
                    if (cancel) {
                        callback.onCancelRecord();
                    } else {
                        callback.onStopRecord();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float radius = maxRadius * 0.7f;
        if (pressing) {
            // Example: a 200x100 view gives maxRadius 50 and radius 35; volume 15000 draws the
            // ring at 35 + 15*15000/30000 = 42.5.
            float ring = radius + (maxRadius - radius) * volume / MAX_VOLUME;
            canvas.drawCircle(cx, cy, ring, ringPaint);
        }
        // The cancel colour wins over the pressed colour, and the same order picks the prompt text
        // below.
        circlePaint.setColor(Color.parseColor(willCancel ? "#F44336" : pressing ? "#1976D2" : "#2196F3"));
        canvas.drawCircle(cx, cy, radius, circlePaint);
        String text = willCancel ? "松开取消" : pressing ? "松开结束" : "按住说话";
        // The ascent is negative, so subtracting half of ascent+descent moves the baseline down
        // until the glyphs are vertically centred on cy.
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
