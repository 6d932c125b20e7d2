/*
 * onTouch keeps the state of one gesture at a time. ACTION_DOWN picks the row under the finger and
 * starts a VelocityTracker only if canDismiss allows that row. ACTION_MOVE turns the gesture into
 * a swipe once it is mostly sideways, then drags and fades the row. ACTION_UP decides between
 * dismiss and spring-back, ACTION_CANCEL springs the row back, and both call reset(). A dismiss
 * runs dismissRow's slide and then collapseRow's shrink, and only after both does it call
 * onDismiss.
 */
package com.dalrerio.oasmart.view.widget.swipelistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets the rows of a ListView be swiped sideways to remove them: a row dragged past half its
 * width (or flung sideways) slides out, folds up, and the callbacks are told its position to
 * remove it from the adapter; a shorter drag springs back. Rows the callbacks refuse stay put.
 * Set it as the list's touch listener, and its {@link #makeScrollListener()} as the list's scroll
 * listener so that a scrolling list is not swiped.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        /**
         * The rows to remove, highest position first.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    /**
     * Duration in ms of every slide, spring-back and collapse.
     */
    private static final long ANIMATION_TIME = 200;

    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private boolean paused;
    private boolean swiping;
    /**
     * True from the start of a dismiss slide to the end of its collapse. ACTION_DOWN is ignored
     * during that time, so only one row is dismissed at a time.
     */
    private boolean animating;
    private float downX;
    private float downY;
    private int downPosition = AbsListView.INVALID_POSITION;
    private View downView;
    /**
     * Set on an ACTION_DOWN over a dismissable row and cleared by reset(). MOVE and UP do nothing
     * while it is null.
     */
    private VelocityTracker velocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        // Sixteen times the system minimum, so only a firm fling dismisses a row that was dragged
        // less than half the list width.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * A scroll listener that stops swiping while the list scrolls.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag pauses swiping. A fling or an idle list resumes it.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused || animating) {
                    // Every path returns false unless a swipe is under way. The list therefore
                    // still handles presses, clicks and scrolls itself.
                    return false;
                }
                downView = findChildAt((int) event.getX(), (int) event.getY());
                if (downView != null) {
                    downPosition = listView.getPositionForView(downView);
                    // A row the callbacks refuse gets no tracker, so the rest of its gesture is
                    // ignored.
                    if (downPosition != AbsListView.INVALID_POSITION && callbacks.canDismiss(downPosition)) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        downView = null;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A swipe starts once the sideways move passes the slop and the vertical move is
                // under half of it. With slop 16, dx 40 and dy 15 start a swipe, but dx 40 and dy
                // 25 do not.
                if (!swiping && Math.abs(dx) > slop && Math.abs(dy) < Math.abs(dx) / 2) {
                    swiping = true;
                    // Stops the list and its parents from intercepting the rest of the gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // the list must not take this gesture as a click or a scroll
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(dx);
                    // Alpha falls linearly to 0 at half the list width, so a drag of a quarter
                    // width leaves 0.5.
                    downView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(dx) / listView.getWidth()));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    return false;
                }
                float dx = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Velocity is in pixels per second, capped at the system maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean toRight = false;
                if (swiping) {
                    // A drag past half the width dismisses in its own direction, whatever the
                    // speed.
                    if (Math.abs(dx) > listView.getWidth() / 2f) {
                        dismiss = true;
                        toRight = dx > 0;
                    } else if (Math.abs(velocityX) >= minFlingVelocity && velocityY < Math.abs(velocityX)
                            && (velocityX > 0) == (dx > 0)) {
                        // Reached on a fling of at least minFlingVelocity that is more sideways
                        // than vertical and goes the same way as the drag. A fling back toward the
                        // start springs the row back instead.
                        dismiss = true;
                        toRight = velocityX > 0;
                    }
                }
                if (dismiss) {
                    dismissRow(downView, downPosition, toRight);
                } else if (swiping) {
                    // animate() returns the same animator for the view each time, so
                    // setListener(null) drops any listener still attached to it.
                    downView.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
                }
                boolean wasSwiping = swiping;
                reset();
                return wasSwiping;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (downView != null && swiping) {
                    downView.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
                }
                reset();
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Clears only the per-gesture state. paused and animating outlive a gesture, so they are left
     * as they are. The tracker is nulled after recycle so that it is not used again.
     */
    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downView = null;
        downPosition = AbsListView.INVALID_POSITION;
        swiping = false;
    }

    private View findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private void dismissRow(final View row, final int position, boolean toRight) {
        // Set before the slide, so touches are ignored through both the slide and the collapse.
        animating = true;
        row.animate()
                .translationX(toRight ? listView.getWidth() : -listView.getWidth())
                .alpha(0)
                .setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is removed before the collapse, so a later animate() on
                        // this reused row does not run the collapse again.
                        row.animate().setListener(null);
                        collapseRow(row, position);
                    }
                });
    }

    private void collapseRow(final View row, final int position) {
        final ViewGroup.LayoutParams params = row.getLayoutParams();
        final int originalHeight = row.getHeight();
        // Saved for restoring later, because it may be WRAP_CONTENT or MATCH_PARENT rather than a
        // pixel height.
        final int originalParamHeight = params.height;
        // Starts from the measured height, since params.height may not be in pixels, and shrinks
        // the row to 1 px.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(ANIMATION_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                row.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onDismiss gets a one-element array, so the order of its positions does not
                // matter here.
                callbacks.onDismiss(listView, new int[]{position});
                // the row view is reused by the list: give it back its looks
                row.setAlpha(1f);
                row.setTranslationX(0);
                params.height = originalParamHeight;
                row.setLayoutParams(params);
                // Cleared only after the row is restored, so a new gesture never starts on a row
                // that is still collapsed.
                animating = false;
            }
        });
        animator.start();
    }
}
