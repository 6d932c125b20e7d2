/*
 * Reserves dividerHeight pixels after every child in getItemOffsets, then paints a rectangle into
 * that gap in onDraw. Both methods ask isHorizontalList, so the reserved space and the painted
 * line always agree on the side.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid line of the given thickness and colour after every row of a list.
 * <p>
 * The lists it is put on all run vertically, and its callers pass either orientation for the
 * same row separator; so the line follows the list's own direction (under each row of a
 * vertical list, right of each item of a horizontal one), whatever orientation is passed.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int dividerHeight;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only a LinearLayoutManager (GridLayoutManager included, as a subclass) set to HORIZONTAL
     * counts; any other manager, or none, is treated as vertical.
     */
    private static boolean isHorizontalList(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontalList(parent)) {
            // Space is reserved after every item, the last one included. Example: dividerHeight 2
            // gives each row 2px below it.
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontalList(parent);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // Starts after the child's margin, exactly where the reserved gap begins.
                int left = child.getRight() + lp.rightMargin;
                // The line spans the list's height inside its top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                // The line spans the list's width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            }
        }
    }
}
