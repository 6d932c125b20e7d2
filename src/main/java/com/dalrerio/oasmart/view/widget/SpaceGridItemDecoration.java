/*
 * Splits each column gap so that every cell loses the same width, and adds the full gap under
 * every cell.
 */
package com.dalrerio.oasmart.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid: {@code space} between columns (shared so every
 * column keeps the same width) and below every row.
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceGridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // A position below 0 (a view being removed) counts as column 0; outside a
        // GridLayoutManager spanCount stays 1, so only the bottom gap is added.
        int column = position < 0 ? 0 : position % spanCount;
        // Left plus right is always space·(spanCount−1)/spanCount; e.g. space 30 with 3 spans
        // gives (0,20), (10,10), (20,0).
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
