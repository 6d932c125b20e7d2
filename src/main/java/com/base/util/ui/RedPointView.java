/*
 * A rounded red count badge that places itself over the top-right corner of another view. The
 * constructor styles the badge and hides it. Then, if the target has a ViewGroup parent, it puts a
 * FrameLayout in the target's place, reusing the target's index and layout params, and that
 * FrameLayout holds both the target and the badge. Text, colours, gravity and visibility can be
 * changed afterwards, and nothing appears until show is called.
 */
package com.base.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 盖在目标控件角上的红点数字（未读数）。创建时把目标控件包进一个 FrameLayout，红点浮在其上。
 */
public class RedPointView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public RedPointView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        // The 18 dp minimum size with a 9 dp corner radius makes a circle for one digit, which
        // stretches into a pill for longer text.
        setMinWidth(dp(18));
        setMinHeight(dp(18));
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(9));
        background.setColor(Color.RED);
        setBackground(background);
        // Hidden until show is called, so a badge with no count set stays out of sight.
        setVisibility(GONE);
        attach(context, target);
    }

    private void attach(Context context, View target) {
        // A target not yet in a ViewGroup is left alone, and the badge is not attached anywhere.
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The params are read before removal and handed to the container, so the container takes
        // the target's place and size in the parent.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Removal must come before the target is added to the container, since a view can have
        // only one parent.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        // The target fills the container, and the badge is added after it so it draws on top.
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /** 显示的数字 */
    public void setContent(int count) {
        // Zero shows as "0"; visibility is controlled only by show and hide.
        setText(String.valueOf(count));
    }

    /** 数字字号（sp） */
    public void setSizeContent(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setColorContent(int color) {
        setTextColor(color);
    }

    public void setColorBg(int color) {
        background.setColor(color);
        // The drawable's colour changes in place, and invalidate redraws the badge with it.
        invalidate();
    }

    /** 位置：水平、竖直两个 Gravity 值，如 (Gravity.RIGHT, Gravity.TOP) */
    public void setPosition(int horizontalGravity, int verticalGravity) {
        // Only applies once attach has put the badge in a FrameLayout, whose params carry a
        // gravity; otherwise the call does nothing.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = horizontalGravity | verticalGravity;
            requestLayout();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 9 dp at density 1.5 gives 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
