/*
 * Holds a right-side menu, the first child, under the main content, the second child. Measuring
 * caps the menu at four fifths of the holder's width and gives it full height. Layout pins the
 * menu to the right edge, while FrameLayout places the content over it. toggle flips the open
 * state and slides the content left by the menu's width or back to zero. The menu is made visible
 * before opening and hidden only after the closing animation ends, and then the listener receives
 * the new state.
 */
package com.base.util.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 右侧滑出菜单：第一个子控件是菜单（贴右边，宽度至多为总宽的 4/5），第二个是主内容。
 * toggle() 把主内容左移露出菜单或移回，动画结束回调 OnSlideListener。
 */
public class RightSlideHolder extends FrameLayout {

    public interface OnSlideListener {
        void onSlideCompleted(boolean opened);
    }

    private OnSlideListener onSlideListener;
    /**
     * Flipped at the start of each toggle, so it holds the target state while an animation runs.
     */
    private boolean opened;

    public RightSlideHolder(Context context) {
        super(context);
    }

    public RightSlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    public void toggle() {
        // Needs both menu and content; with fewer children, toggle does nothing and the state is
        // unchanged.
        if (getChildCount() < 2) {
            return;
        }
        final View menu = getChildAt(0);
        View content = getChildAt(1);
        opened = !opened;
        if (opened) {
            menu.setVisibility(VISIBLE);
        }
        // Translation moves only the drawing, not the layout bounds; e.g. with a 400 px menu, the
        // content moves to -400 and uncovers the menu beneath it.
        content.animate().translationX(opened ? -menu.getWidth() : 0).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The menu is hidden only once the content has slid back over it, so it
                        // stays visible while it is being covered.
                        if (!opened) {
                            menu.setVisibility(INVISIBLE);
                        }
                        if (onSlideListener != null) {
                            onSlideListener.onSlideCompleted(opened);
                        }
                    }
                });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // Starts with the menu hidden so it does not show through before the first toggle;
            // this applies only to inflated layouts.
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            // Four fifths of the holder's width, e.g. 1080 px allows at most 864; a narrower menu
            // keeps its own measured width.
            int menuWidth = getMeasuredWidth() * 4 / 5;
            View menu = getChildAt(0);
            // Re-measures the menu after FrameLayout's pass with exact sizes, so its height fills
            // the holder.
            menu.measure(MeasureSpec.makeMeasureSpec(Math.min(menu.getMeasuredWidth(), menuWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            int width = right - left;
            // Overrides FrameLayout's placement so the menu's right edge meets the holder's right
            // edge; e.g. width 1080 and menu 864 place it from 216 to 1080.
            menu.layout(width - menu.getMeasuredWidth(), 0, width, bottom - top);
        }
    }
}
