/*
 * A TextView styled in code as a pill-shaped badge. setText drives its visibility, and
 * setTargetView moves it into a FrameLayout beside the target, wrapping the target first when its
 * parent is not a FrameLayout. Margins set later go through the FrameLayout params given in the
 * constructor.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count badge pinned to the top right of a target view. It hides itself while its text is
 * empty (a count of 0 is given as null).
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dp(5), 0, dp(5), 0);
        setMinWidth(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        // FrameLayout params with end|top gravity place the badge at the corner once it sits in a
        // FrameLayout. The height is a fixed 16dp, and the width grows with the text from the 16dp
        // minimum.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.END | Gravity.TOP));
        setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every TextView setText overload ends here, so any text change updates visibility. For
        // example, "3" shows the badge, while "" or null hides it.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Pins the badge to target: into target's FrameLayout parent, or into a FrameLayout put in
     * target's place that holds target and the badge.
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to a new target. Adding a view that still has a
        // parent would throw.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // With a null target, or a target not yet in a ViewGroup, the badge is left detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // The holder takes the target's index and layout params, so siblings keep their order and
        // the holder keeps the target's size. The target itself is set to fill the holder.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout holder = new FrameLayout(getContext());
        holder.setLayoutParams(params);
        target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.addView(target);
        holder.addView(this);
        parent.addView(holder, index);
    }

    /**
     * Margins in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Takes effect only while the params are margin params, as the constructor's FrameLayout
        // params are. Values are in dp, so 4 becomes 12px at 3x density.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dp(left), dp(top), dp(right), dp(bottom));
            setLayoutParams(params);
        }
    }
}
