/*
 * Reports each change of keyboard height to the subclass once, while the superclass still tells
 * its resize listeners of every pop. The subclass sees a new height only when it differs from the
 * last height passed on.
 */
package com.dalrerio.oasmart.view.widget.keyboardlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A keyboard-watching layout that hands each new soft keyboard height to
 * {@link #onSoftKeyboardHeightChanged(int)}, so a panel below the input can take the keyboard's
 * place at the same height.
 */
public abstract class AutoHeightLayout extends SoftKeyboardSizeWatchLayout {
    /**
     * Last height handed to the subclass. It starts at 0, so the first pop is always reported. A
     * close does not reset it, so a close and then a reopen at the same height reaches the
     * listeners but not the subclass.
     */
    private int softKeyboardHeight;

    public AutoHeightLayout(Context context) {
        super(context);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void onSoftKeyboardHeightChanged(int height);

    @Override
    public void OnSoftPop(int height) {
        // Calls super first, so the resize listeners hear the pop even when the height is
        // unchanged here.
        super.OnSoftPop(height);
        if (height != softKeyboardHeight) {
            softKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }
}
