/*
 * A PopupWindow holding a vertical list of rows, one per added ActionItem, showing its title and
 * optional icon. The constructor fixes the size and makes the popup focusable and
 * outside-touchable. show() measures the rows to place the popup under its anchor.
 */
package com.dalrerio.oasmart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.oasmart.vo.ActionItem;

/**
 * The drop-down menu under a title bar button: one row (icon and text) per added action. A tap
 * on a row or outside closes it.
 */
public class TitlePopup extends PopupWindow {
    private final Context context;
    private final LinearLayout list;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#EE333333"));
        setContentView(list);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // Together with focus and a non-null background, this lets a tap outside dismiss the
        // popup; the transparent drawable supplies that background without painting anything.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: dp(16) at density 2 gives 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void addAction(ActionItem action) {
        TextView row = new TextView(context);
        row.setText(action.getTitle());
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(10), dp(24), dp(10));
        Drawable icon = action.getDrawable();
        if (icon != null) {
            // setCompoundDrawables draws with the bounds as set, so the icon is sized here to 20
            // dp square.
            icon.setBounds(0, 0, dp(20), dp(20));
            row.setCompoundDrawables(icon, null, null, null);
            row.setCompoundDrawablePadding(dp(10));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens under the anchor, right edges lined up.
     */
    public void show(View anchor) {
        // The list is not yet on screen, so it is measured here to learn its natural width.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset lines up the right edges: a 100 px anchor and a 300 px list give -200,
        // moving the popup 200 px left of the anchor's left edge.
        showAsDropDown(anchor, anchor.getWidth() - list.getMeasuredWidth(), 0);
    }
}
