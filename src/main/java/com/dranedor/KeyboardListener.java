/*
 * Infers whether the soft keyboard is shown or hidden from the height changes of a view that the
 * window resizes, and reports this to an optional listener. On each measure pass it compares the
 * current height with the height the parent now proposes. The tallest height seen so far is
 * treated as the unobscured height.
 */
package com.dranedor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardListener extends View {
    /**
     * Largest laid-out height seen so far. It starts at 0, so a pass made before any layout, when
     * the proposed height is positive, reports nothing.
     */
    private int originalHeight = 0;
    /**
     * State codes passed to the listener. This class sends only HIDE and SHOW, never INIT.
     */
    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;	
    public static final byte KEYBOARD_STATE_SHOW = -3;	
    public KeyboardListener.IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public KeyboardListener(Context context) {
        super(context);
    }

    public KeyboardListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(KeyboardListener.IOnKeyboardStateChangedListener onKeyboardStateChangedListener) {
        this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();
        originalHeight=Math.max(originalHeight, actualHeight);
        // Example: a full height of 1000 with a proposed 600 reports SHOW. Going from 600 back to
        // a proposed 1000 reports HIDE. Growth to any height other than the remembered maximum
        // reports nothing.
        if (actualHeight > proposedheight && actualHeight==originalHeight) {
            // Keyboard is shown
        	if (onKeyboardStateChangedListener != null) {
        		onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            }
        }else if(actualHeight < proposedheight && proposedheight==originalHeight){
        	// Keyboard is hidden
        	if (onKeyboardStateChangedListener != null) {
                onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            }
        }
        
        // The super call must stay so the view still sets its measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface IOnKeyboardStateChangedListener {
        public void onKeyboardStateChanged(int state);
    }
}
