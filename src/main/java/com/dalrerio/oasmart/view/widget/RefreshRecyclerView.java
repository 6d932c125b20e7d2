/*
 * Keeps one RecyclerView as its child and drives refresh and load-more through a few shared flags.
 * autoRefresh posts refreshTask, which calls onRefresh. Scrolling down to the end calls
 * startLoadMore, which calls onLoadMore. The screen ends either load with setRefreshFinish or
 * setLoadMoreFinish, which clear the flags that block the next load-more. The empty and error
 * views inherited from LoadViewLayout share one retry listener that goes back through autoRefresh.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.view.loadview.LoadViewLayout;

/**
 * A list that refreshes and loads more pages through its {@link OnRefreshLoadMoreListener}.
 * The RecyclerView is the content of a {@link LoadViewLayout}, whose empty and error views stand
 * in for the list when a load brings nothing; their retry buttons start a refresh.
 * <p>
 * A refresh runs from {@link #autoRefresh()} until {@link #setRefreshFinish()}. Load-more starts
 * when the list is scrolled to its end, unless a refresh or another load is running or the last
 * load said there is no more data ({@link #setLoadMoreFinish(boolean)} with false). The page
 * number is only kept here for the screen; the screen decides when it changes.
 * {@link #getRefreshLayout()} gives the switches (setEnableRefresh, setEnableLoadMore, ...).
 */
public class RefreshRecyclerView extends LoadViewLayout {

    private RecyclerView recyclerView;
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener;
    /**
     * Starts at 1, and changes only through resetPageNumber and addPageNumber; no load here
     * touches it.
     */
    private int pageNumber = 1;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    /**
     * True from post until refreshTask runs; it merges repeated autoRefresh calls into one
     * onRefresh.
     */
    private boolean refreshPending;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // a screen that sets its load state right after autoRefresh (setLoadMoreFinish) keeps its first load
            refreshPending = false;
            if (onRefreshLoadMoreListener != null) {
                // Example: autoRefresh, then setLoadMoreFinish(true) before the post runs, clears
                // refreshing; setting it again here keeps load-more blocked during the refresh.
                refreshing = true;
                onRefreshLoadMoreListener.onRefresh();
            }
        }
    };

    /**
     * The same listener serves both the empty and the error view.
     */
    private final OnClickListener retryListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            autoRefresh();
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that reaches the end starts a load, so a list too short
                // to scroll never loads more. This fires on every scroll step at the end; the
                // flags in startLoadMore keep it to one load at a time.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.onRefreshLoadMoreListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The list is its own refresh layout: the enable switches live here.
     */
    public RefreshRecyclerView getRefreshLayout() {
        return this;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts a refresh: the list comes back into view, an earlier "no more data" is forgotten and
     * the listener's onRefresh runs from the message queue (once, however often this is called
     * before it runs).
     */
    public void autoRefresh() {
        // A disabled refresh does nothing at all, including from the retry buttons; the view state
        // and flags stay as they are.
        if (!enableRefresh) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        showContentView();
        if (!refreshPending) {
            refreshPending = true;
            post(refreshTask);
        }
    }

    public void setRefreshFinish() {
        // Clears only refreshing: a running load-more and an earlier "no more data" are kept.
        refreshing = false;
    }

    /**
     * Ends a load (refresh or load-more); hasMore false stops load-more until the next refresh.
     */
    public void setLoadMoreFinish(boolean hasMore) {
        // One call ends whichever load ran, so both flags are cleared.
        refreshing = false;
        loadingMore = false;
        noMoreData = !hasMore;
    }

    private void startLoadMore() {
        // Example: after setLoadMoreFinish(false), reaching the end does nothing until autoRefresh
        // resets noMoreData.
        if (!enableLoadMore || !enableAutoLoadMore || refreshing || loadingMore || noMoreData
                || onRefreshLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        onRefreshLoadMoreListener.onLoadMore();
    }

    public void resetPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void addPageNumber() {
        pageNumber++;
    }

    /**
     * Shows the empty view; an empty message keeps the view's own text.
     */
    public void setLoadResultEmpty(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showEmptyView(retryListener);
        } else {
            showEmptyView(msg, retryListener);
        }
    }

    public void setLoadResultError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showErrorView(retryListener);
        } else {
            showErrorView(msg, retryListener);
        }
    }

    public void setShowLoadContent() {
        showContentView();
    }

    /**
     * Scrolls the list back to its first row.
     */
    public void getTopPosition() {
        // Jumps without animation and returns nothing.
        recyclerView.scrollToPosition(0);
    }

    public void setEnableRefresh(boolean enable) {
        // Checked only in autoRefresh.
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        // Checked with enableAutoLoadMore in startLoadMore; either one false stops load-more from
        // scrolling.
        this.enableLoadMore = enable;
    }

    /**
     * False: reaching the end of the list does not start a load-more.
     */
    public void setEnableAutoLoadMore(boolean enable) {
        this.enableAutoLoadMore = enable;
    }

    public void setEnableOverScrollDrag(boolean enable) {
        // The edge effect shows only when the content is long enough to scroll.
        recyclerView.setOverScrollMode(enable ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }
}
