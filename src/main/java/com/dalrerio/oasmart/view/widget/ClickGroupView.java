/*
 * Intercepts every touch so children never receive one, and runs the press animation and listener
 * calls from onTouchEvent. The click goes through performClick, so accessibility clicks reach the
 * listener too.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A group of views that is tapped as one: it takes every touch from its children, shrinks a
 * little while pressed, and reports a tap that ends inside it as a click of the group. While a
 * finger is down it asks its listener to keep the parent from taking the touch (for example a
 * pull-to-refresh around it).
 */
public class ClickGroupView extends RelativeLayout {

    public interface ClickListener {
        void onClick(android.view.View v);

        void interceptParentTouchEvent(boolean interceptTouchEvent);
    }

    private static final float PRESSED_SCALE = 0.95f;
    private ClickListener clickListener;

    public ClickGroupView(Context context) {
        super(context);
    }

    public ClickGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        // The view is clickable only while a listener is set. Without one it still takes touches
        // and animates, but reports nothing.
        setClickable(clickListener != null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returning true means even a child button never receives a touch. From the first
        // event, the group handles the whole gesture itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressedLook(true);
                if (clickListener != null) {
                    clickListener.interceptParentTouchEvent(true);
                }
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                setPressedLook(false);
                if (clickListener != null) {
                    clickListener.interceptParentTouchEvent(false);
                    float x = event.getX();
                    float y = event.getY();
                    // Event coordinates are local to the view, so only a lift inside 0..width and
                    // 0..height clicks. For example, on a 200x100 group a lift at (210, 50)
                    // animates back but does not click.
                    if (x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
                        performClick();
                    }
                }
                return true;
            // Cancel comes when an ancestor takes the gesture, and it resets the look and the
            // parent flag without a click.
            case MotionEvent.ACTION_CANCEL:
                setPressedLook(false);
                if (clickListener != null) {
                    clickListener.interceptParentTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Calling super first still runs any OnClickListener, the click sound and the
        // accessibility event before the group listener.
        super.performClick();
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    private void setPressedLook(boolean pressed) {
        float scale = pressed ? PRESSED_SCALE : 1f;
        // Each animation starts from the current scale, taking 100 ms to reach 0.95 on down and 1
        // on up or cancel.
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
