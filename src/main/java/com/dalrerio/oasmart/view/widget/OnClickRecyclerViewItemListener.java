/*
 * Callback that receives the position of a clicked list row.
 */
package com.dalrerio.oasmart.view.widget;

/**
 * Told which row of a RecyclerView was clicked.
 */
public interface OnClickRecyclerViewItemListener {
    void onClickItem(int position);
}
