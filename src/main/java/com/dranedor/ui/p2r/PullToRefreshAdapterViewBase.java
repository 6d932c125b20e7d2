/*
 * Adapts the pull-to-refresh container to list and grid views. It tells the base whether the list
 * sits at its top, so a pull may start. As the list's scroll listener it also records whether the
 * end of the list is in view, and it calls the last-item listener once scrolling settles there.
 * The adapter and item-click setters pass straight to the wrapped list.
 */
package com.dranedor.ui.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 包着列表、网格的下拉刷新：另外报告最后一项已经可见（上拉加载更多）。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An AbsListView holds a single scroll listener, so setting another one on the list
        // directly replaces this one and stops the last-item reports.
        getRefreshableView().setOnScrollListener(this);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The test passes one item early: first 5, visible 4, total 10 gives 9 >= 9, so it is true
        // while index 9 is still off screen; an empty list never counts.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Waiting for idle means a fling past the end reports once, when it stops; each later stop
        // at the end reports again.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPull() {
        T list = getRefreshableView();
        // An empty list, or one with no children laid out yet, counts as at the top, so a pull can
        // start.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // A first row scrolled partly up has its top above the top padding and blocks the pull.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }
}
