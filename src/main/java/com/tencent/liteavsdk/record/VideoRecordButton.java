/*
 * A circular record button that turns a held press into a recording session: 300 ms of holding
 * enlarges the ring, and 2 s more switches to recording, shows a red square and calls
 * onStartRecord. A later press and release while recording reports onStopRecord with the current
 * recordTime. The host drives the green progress arc through setRecordTime and returns the button
 * to idle with resetRecordButton. onSizeChanged sets the starting geometry, startAnim animates it,
 * and onDraw paints from those fields.
 */
package com.tencent.liteavsdk.record;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.liteavsdk.util.ToolUtil;

public class VideoRecordButton extends View {  //录制视频按钮

    private int progressRingColor;
    private int defaultRingColor;
    private float ringWidth;

    /**
     * Half the side of the red square, in px, since onDraw spans plus or minus this value from the
     * centre; 10dp gives a 20dp square.
     */
    private int redRectWidth;

    private Paint paint;

    private RectF ovalRect;

    private ValueAnimator buttonAnim;
    private final long animTime = 150;

    /**
     * States run NORMAL to LONG_PRESS after a 300 ms hold, then to RECORD_DOING after 2000 ms
     * more; in this class only resetRecordButton moves RECORD_DOING back to NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LONG_PRESS = 1;
    public static final int STATE_RECORD_DOING = 2;
    private int state = STATE_NORMAL;

    /**
     * Smaller of width and height; drawing uses a square of this side anchored at the top-left,
     * centred on (size/2, size/2).
     */
    private float size;

    private float outsideRadius;

    private float insideRadius;

    /**
     * Resting outer-circle diameter as a fraction of size; the animation adds up to 1 - zoomRatio
     * (0.2), so the fully grown circle fills the square.
     */
    private float zoomRatio = 0.8f;

    private OnRecordListener onRecordListener;

    /**
     * Full-circle time for the arc, compared against recordTime; 180000 is three minutes at
     * millisecond units.
     */
    private long maxRecordDuration = 180000; //录制最大时长

    private long recordTime = 0; //录制时长

    /**
     * Set by a press made while recording, so that press's release reports a stop.
     */
    private boolean isCloseClick = false;

    public interface OnRecordListener {

        void onStartRecord();

        void onStopRecord(long time);
    }

    public VideoRecordButton(Context context) {
        super(context);
        initView(context);
    }

    public VideoRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoRecordButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        defaultRingColor = 0xaadddddd;
        progressRingColor = 0xff00cc00;
        ringWidth = ToolUtil.dip2px(context, 5);
        redRectWidth = ToolUtil.dip2px(context, 10);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth);
        ovalRect = new RectF();
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    /**
     * Ignored while an earlier animation is still running, so a request made mid-animation is
     * dropped. Each frame recomputes the radii and arc rectangle from progress p.
     */
    private void startAnim(float start, float end) {
        if (buttonAnim == null || !buttonAnim.isRunning()) {
            buttonAnim = ValueAnimator.ofFloat(start, end).setDuration(animTime);
            buttonAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animProgress = (float) animation.getAnimatedValue();
                    // With size 200 and ringWidth 15: p=0 gives outside 80 and inside 65, and
                    // p=0.2 gives outside 100 and inside 45.
                    outsideRadius = size * (zoomRatio + animProgress) / 2;
                    insideRadius = size * (zoomRatio - animProgress) / 2 - ringWidth;

                    //矩形
                    float off = (1 - zoomRatio - animProgress);
                    ovalRect.left = ringWidth / 2 + size * off / 2;
                    ovalRect.top = ringWidth / 2 + size * off / 2;
                    ovalRect.right = size * (1 - off / 2) - ringWidth / 2;
                    ovalRect.bottom = size * (1 - off / 2) - ringWidth / 2;

                    invalidate();
                }
            });
            buttonAnim.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > h) {
            size = h;
        } else {
            size = w;
        }
        // Radii match animation progress 0, while the arc rectangle starts at the full-size value
        // reached at progress 1 - zoomRatio.
        outsideRadius = size * zoomRatio / 2;
        insideRadius = size * zoomRatio / 2 - ringWidth;

        ovalRect.left = ringWidth / 2;
        ovalRect.top = ringWidth / 2;
        ovalRect.right = size - ringWidth / 2;
        ovalRect.bottom = size - ringWidth / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    break;
                }

                // A press during LONG_PRESS does nothing, one during recording arms the stop, and
                // one in NORMAL schedules the long-press check.
                if (state == STATE_LONG_PRESS) {
                    break;
                } else if (state == STATE_RECORD_DOING) {
                    isCloseClick = true;
                } else {
                    postDelayed(longClickRunnable, 300);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops any armed tap, then ends like a release.
                isCloseClick = false;
            case MotionEvent.ACTION_UP:
                // A release before 300 ms cancels the long press; a release in LONG_PRESS shrinks
                // the ring and cancels the pending start, so recording needs about 2.3 s of
                // continuous holding.
                removeCallbacks(longClickRunnable);
                if (state == STATE_LONG_PRESS) {
                    startAnim(1 - zoomRatio, 0);
                    state = STATE_NORMAL;
                    removeCallbacks(startClickRunnable);
                }
                // Requiring isCloseClick means the release of the press that started recording
                // does not stop it; only a fresh press does.
                if (state == STATE_RECORD_DOING && isCloseClick) {
                    isCloseClick = false;
                    //停止录制
                    if (onRecordListener != null) {
                        onRecordListener.onStopRecord(recordTime);
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed so this view keeps receiving the matching release.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn in layers: grey outer disk, white inner disk leaving a grey ring, green progress
        // arc, then the red square while recording.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultRingColor);
        canvas.drawCircle(size / 2, size / 2, outsideRadius, paint);

        paint.setColor(0xffffffff);
        canvas.drawCircle(size / 2, size / 2, insideRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressRingColor);

        // Starts at 270 degrees (the top) and sweeps clockwise; recordTime 90000 of 180000 gives
        // 182.5 degrees.
        float arcAngle = recordTime / (float) maxRecordDuration * 365f; //画圆弧
        canvas.drawArc(ovalRect, 270, arcAngle, false, paint);

        if (state == STATE_RECORD_DOING) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffff0000);
            canvas.drawRect(size / 2 - redRectWidth, size / 2 - redRectWidth, size / 2 + redRectWidth, size / 2 + redRectWidth, paint);
        }
    }

    /**
     * Clears the arc and the red square; the next press starts a new hold cycle.
     */
    public void resetRecordButton() {
        recordTime = 0;
        state = STATE_NORMAL;
        invalidate();
    }

    /**
     * Called by the host to advance the arc; the same value is passed to onStopRecord.
     */
    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
        invalidate();
    }

    /**
     * Runs after a 300 ms hold: enters LONG_PRESS, grows the ring, and schedules the recording
     * start 2000 ms later.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            state = STATE_LONG_PRESS;
            startAnim(0, 1 - zoomRatio);
            postDelayed(startClickRunnable, 2000);
        }
    };

    /**
     * Enters recording, shrinks the ring back, and notifies the listener.
     */
    private Runnable startClickRunnable = new Runnable() {
        @Override
        public void run() {
            state = STATE_RECORD_DOING;
            startAnim(1 - zoomRatio, 0);
            invalidate();

            if (onRecordListener != null) {
                onRecordListener.onStartRecord();
            }
        }
    };
}
