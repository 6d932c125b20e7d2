/*
 * Centres an icon and its text as one group by translating the canvas in onDraw before TextView
 * draws. A left compound drawable takes priority, and a top drawable is used only when there is no
 * left one. The right and bottom drawables are never considered.
 */
package com.dranedor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左图标（或上图标）和文字一起居中显示的 TextView。
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        if (left != null) {
            float bodyWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth()
                    + getCompoundDrawablePadding();
            // Shifts by half the leftover width. For example, with width 300, padding 10 + 10,
            // text 100, icon 40 and drawable padding 8, the group is 148 wide, so the shift is
            // (300 - 148 - 20) / 2 = 66px.
            canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
        } else if (top != null) {
            // Uses the height of a single text line from the font metrics (bottom minus top).
            float textHeight = getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top;
            float bodyHeight = textHeight + top.getIntrinsicHeight() + getCompoundDrawablePadding();
            canvas.translate(0, (getHeight() - bodyHeight - getPaddingTop() - getPaddingBottom()) / 2);
        }
        super.onDraw(canvas);
    }
}
