/*
 * Adds grid gaps to a RecyclerView: a top gap on every row except the first, and horizontal
 * offsets that share the column gap so every item keeps the same width.
 */
package com.dalrerio.oasmart.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 网格列表的间距：行间距与列间距（dp），列间距在各列间平分，首尾列不留外边距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacingDp, int columnSpacingDp) {
        this.spanCount = spanCount;
        this.rowSpacing = SizeUtils.dp2px(rowSpacingDp);
        this.columnSpacing = SizeUtils.dp2px(columnSpacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and a 30 px gap, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Each item loses 20 px, and every pair of neighbours ends
        // up 30 px apart.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
