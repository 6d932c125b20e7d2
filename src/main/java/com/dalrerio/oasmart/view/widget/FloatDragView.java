/*
 * addFloatDragView makes one instance per floated view and installs it as the view's touch
 * listener. The view moves by translation, so its layout position stays at the bottom-right rule.
 * Down records the start, a move beyond the touch slop turns the gesture into a drag, and up
 * clicks only when no drag happened.
 */
package com.dalrerio.oasmart.view.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Puts a floating entry (an ad badge) over a page: the view is added to the page's root at the
 * bottom right, can be dragged anywhere inside the root, and a tap without a drag runs the click
 * listener. Removing the view from the root takes it away.
 */
public class FloatDragView implements View.OnTouchListener {
    private final View.OnClickListener onClickListener;
    /**
     * The scaled touch slop, in pixels, is how far a finger may wander before a press counts as a
     * drag.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    private FloatDragView(Activity activity, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public static void addFloatDragView(Activity activity, RelativeLayout root, View view, View.OnClickListener onClickListener) {
        // Null arguments make the call a no-op.
        if (activity == null || root == null || view == null) {
            return;
        }
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Margins are 16dp, with six times that at the bottom. At 3x density that is 48px and
        // 288px, so the view starts 96dp above the root's bottom edge.
        params.setMargins(margin, margin, margin, margin * 6);
        view.setOnTouchListener(new FloatDragView(activity, onClickListener));
        root.addView(view, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translating the view shifts its local
                // coordinates during the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop, the gesture stays a drag until the next down. For example,
                // with a 24px slop a 10px wobble is still a tap.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) v.getParent();
                    // keep the view inside its parent
                    float minX = -v.getLeft();
                    // The limits come from the layout bounds. For example, a view laid out from
                    // left 900 to right 1040 in a 1080px-wide parent can translate from -900 to
                    // +40.
                    float maxX = parent.getWidth() - v.getRight();
                    float minY = -v.getTop();
                    float maxY = parent.getHeight() - v.getBottom();
                    v.setTranslationX(Math.max(minX, Math.min(maxX, startTranslationX + dx)));
                    v.setTranslationY(Math.max(minY, Math.min(maxY, startTranslationY + dy)));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A drag ends without a click. The view stays where it was dropped, and the next
                // drag starts from that translation.
                if (!dragging && onClickListener != null) {
                    onClickListener.onClick(v);
                }
                return true;
            default:
                // Cancel and other actions are consumed without a click.
                return true;
        }
    }
}
