/*
 * A vertical layout that stacks a loading header above a content view and reveals the header by
 * scrolling itself. Touches go to the content until the subclass reports it at its top and the
 * finger has moved down past the touch slop. Then the container takes the gesture and scrolls by
 * half the finger's travel. On release it either enters refreshing, holding the header open and
 * calling the refresh listener, or snaps back. While refreshing is set, all touch handling is off
 * until onRefreshComplete resets the header and the scroll.
 */
package com.dranedor.ui.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：头部 LoadingLayout 藏在上方，内容视图（T）到顶后继续下拉露出头部，
 * 拉够头部高度松手即进入刷新并回调 OnRefreshListener，调用方取完数据后 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The finger's travel is divided by this: a drag of 200 px pulls the header 100 px.
     */
    private static final float FRICTION = 2.0f;

    private final LoadingLayout header;
    private final T refreshableView;
    private final int touchSlop;

    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * The point where the drag actually began, past the slop, so the pull is measured from there
     * rather than from the first touch.
     */
    private float lastDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This is called from the base constructor, before any subclass field initialisers have
        // run, so implementations must not rely on their own instance fields.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.generateViewId());
        // A height of 0 with weight 1 gives the content all the height left over.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 建出被包着的内容视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容视图是否已到顶，可以开始下拉 */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** 刷新结束，收起头部 */
    public final void onRefreshComplete() {
        // This also serves as the snap-back when a release falls short of the header height.
        refreshing = false;
        header.reset();
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // The header's height is known only after measuring; the negative margin is then set and
        // the layout measured again, and the check limits this to passes where the height has
        // changed.
        if (params.topMargin != -header.getMeasuredHeight()) {
            // 头部藏在上边缘之外，内容视图占满整个高度
            params.topMargin = -header.getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, nothing is intercepted, so the content keeps scrolling normally.
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastDownY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Only a downward move beyond the slop starts a drag; upward moves never do.
                if (dy > touchSlop && isReadyForPull()) {
                    lastDownY = event.getY();
                    dragging = true;
                }
                break;
            // Up and cancel land here and end any drag.
            default:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the content and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastDownY = event.getY();
                // A down that arrives here was taken by no child; claiming it only at the top lets
                // the later moves of the gesture arrive.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // A drag can also start here when interception did not start one, e.g. over an
                // area of the content that took no touches.
                if (!dragging && event.getY() - downY > touchSlop && isReadyForPull()) {
                    lastDownY = event.getY();
                    dragging = true;
                }
                if (dragging) {
                    // With lastDownY 300 and the finger at 500, pull is 100 and the scroll of -100
                    // moves the content down to show the header. Moving above the anchor clamps to
                    // 0.
                    int pull = Math.max(0, Math.round((event.getY() - lastDownY) / FRICTION));
                    scrollTo(0, -pull);
                    // The header is told whether a release now would refresh, that is whether the
                    // pull has reached its full height.
                    header.pulled(pull >= header.getHeight());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // -getScrollY() is the current pull distance; with no listener set, the
                    // container never enters refreshing.
                    if (-getScrollY() >= header.getHeight() && onRefreshListener != null) {
                        refreshing = true;
                        // However far past the header the user pulled, the view rests with exactly
                        // the header showing.
                        scrollTo(0, -header.getHeight());
                        header.refreshing();
                        // The listener runs inside the touch event, and touches stay ignored until
                        // the caller later calls onRefreshComplete.
                        onRefreshListener.onRefresh(this);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
