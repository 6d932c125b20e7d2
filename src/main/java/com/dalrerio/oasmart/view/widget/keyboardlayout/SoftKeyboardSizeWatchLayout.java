/*
 * A global-layout listener is registered only while the view is attached. After each layout pass
 * it compares the root view's height with the bottom of the window's visible frame. isSoftPop and
 * keyboardHeight hold the last reported state, so each pop or close is reported once. OnSoftPop
 * and OnSoftClose pass the event to the listener list. A subclass that overrides them must call
 * super to keep the listeners informed.
 */
package com.dalrerio.oasmart.view.widget.keyboardlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that watches its window for the soft keyboard: when the visible part of the window
 * shrinks by more than a fifth of its height the keyboard is up ({@link #OnSoftPop(int)} with
 * its height, again whenever that height changes); when it grows back the keyboard is down
 * ({@link #OnSoftClose()}). Registered {@link OnResizeListener}s hear the same.
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftClose();
    }

    /**
     * Reused on every pass, so no Rect is allocated during layout.
     */
    private final Rect visibleFrame = new Rect();
    private final List<OnResizeListener> resizeListeners = new ArrayList<>();
    private boolean isSoftPop = false;
    private int keyboardHeight = 0;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            root.getWindowVisibleDisplayFrame(visibleFrame);
            int windowHeight = root.getHeight();
            // A root that has not been laid out yet has height 0. Skipping it keeps such a pass
            // from reporting a close.
            if (windowHeight <= 0) {
                return;
            }
            int hidden = windowHeight - visibleFrame.bottom;
            // Worked example: a 2000 px window with a visible bottom of 1200 gives hidden 800,
            // which is over 400, so the keyboard is up at 800. A visible bottom of 1900 gives
            // hidden 100, which is at most 400, so the keyboard counts as down.
            if (hidden > windowHeight / 5) {
                // While the keyboard is up, a new pop is reported only when the height changes,
                // for example from 800 to 900. The same height on later passes is ignored.
                if (!isSoftPop || hidden != keyboardHeight) {
                    isSoftPop = true;
                    keyboardHeight = hidden;
                    OnSoftPop(hidden);
                }
            } else if (isSoftPop) {
                isSoftPop = false;
                OnSoftClose();
            }
        }
    };

    public SoftKeyboardSizeWatchLayout(Context context) {
        super(context);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached layout stops getting layout passes.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public void addOnResizeListener(OnResizeListener listener) {
        // Duplicates are not checked; a listener added twice hears each event twice.
        resizeListeners.add(listener);
    }

    public boolean isSoftKeyboardPop() {
        return isSoftPop;
    }

    public void OnSoftPop(int height) {
        // Loops over a copy, so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnResizeListener listener : new ArrayList<>(resizeListeners)) {
            listener.OnSoftPop(height);
        }
    }

    public void OnSoftClose() {
        for (OnResizeListener listener : new ArrayList<>(resizeListeners)) {
            listener.OnSoftClose();
        }
    }
}
