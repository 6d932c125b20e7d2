/*
 * Snaps a RecyclerView to the nearest item as LinearSnapHelper does, except that a public flag
 * makes it report zero distance so no snap scroll happens.
 */
package com.dalrerio.oasmart.view.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {
    /**
     * Set from outside; while true, every snap target counts as already aligned.
     */
    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mNoNeedToScroll) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
