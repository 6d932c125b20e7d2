/*
 * Builds the tab entirely in code: a vertical icon-and-label column fills a FrameLayout, and a
 * badge TextView is layered on top of it. The badge starts hidden, and showUnReadMsg resizes and
 * reshows it through the same LayoutParams object the constructor gave it. Selection colours come
 * from a ColorStateList, so a tab only needs its selected state set to recolour its label.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the main page's bottom bar: an icon over a label, drawn in their selected state
 * while the tab is selected, and an unread mark at the top right (a red dot, or the count).
 * The icon and label come from the layout's android:src and android:text.
 */
public class MainTabView extends FrameLayout {
    /**
     * Order matters: the TypedArray is read by index, so src must stay at 0 (getDrawable) and text
     * at 1 (getText).
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView ivIcon;
    private final TextView tvLabel;
    private final TextView tvBadge;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable icon = null;
        CharSequence label = null;
        // A tab built from code has no attrs, so its icon and label stay null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            icon = a.getDrawable(0);
            label = a.getText(1);
            // The TypedArray is read fully before recycle, because it must not be used after.
            a.recycle();
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ivIcon = new ImageView(context);
        ivIcon.setImageDrawable(icon);
        int iconSize = dp(24);
        content.addView(ivIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        tvLabel = new TextView(context);
        tvLabel.setText(label);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // ColorStateList takes the first state set that matches; the empty set matches anything,
        // so it must stay last as the unselected fallback.
        tvLabel.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#2196F3"), Color.parseColor("#888888")}));
        content.addView(tvLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        tvBadge = new TextView(context);
        tvBadge.setTextColor(Color.WHITE);
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvBadge.setGravity(Gravity.CENTER);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.RED);
        badgeBg.setCornerRadius(dp(8));
        tvBadge.setBackground(badgeBg);
        tvBadge.setVisibility(GONE);
        // With CENTER_HORIZONTAL, FrameLayout adds leftMargin to the centred position. This puts
        // the badge 20dp right of the tab's centre, past the 24dp icon's right edge, which sits
        // 12dp right of centre.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        addView(tvBadge, badgeParams);
    }

    /**
     * Truncates toward zero: 24dp at density 2.625 gives 63px, and 8dp gives 21px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows or hides the unread mark: with an empty count a dot, else the count (over 99 as "99+").
     */
    public void showUnReadMsg(boolean show, String count) {
        if (!show) {
            tvBadge.setVisibility(GONE);
            return;
        }
        // This is the object created in the constructor; it is changed in place and handed back by
        // setLayoutParams below so the new size takes effect.
        LayoutParams params = (LayoutParams) tvBadge.getLayoutParams();
        if (TextUtils.isEmpty(count)) {
            tvBadge.setText("");
            // An 8dp square with the background's 8dp corner radius draws as a full circle.
            params.width = dp(8);
            params.height = dp(8);
            // Zero padding keeps the empty dot at exactly 8dp.
            tvBadge.setPadding(0, 0, 0, 0);
        } else {
            String text = count;
            try {
                // The count is trimmed only for parsing: "120" shows "99+", while " 5 " is shown
                // untrimmed, and a negative or non-numeric count is shown as given.
                if (Integer.parseInt(count.trim()) > 99) {
                    text = "99+";
                }
            } catch (NumberFormatException e) {
                // not a number: shown as given
            }
            tvBadge.setText(text);
            params.width = LayoutParams.WRAP_CONTENT;
            // A 16dp height with the 8dp corner radius gives round ends, and the 16dp minimum
            // width makes a single digit a circle.
            params.height = dp(16);
            tvBadge.setMinWidth(dp(16));
            tvBadge.setPadding(dp(4), 0, dp(4), 0);
        }
        tvBadge.setLayoutParams(params);
        tvBadge.setVisibility(VISIBLE);
    }
}
