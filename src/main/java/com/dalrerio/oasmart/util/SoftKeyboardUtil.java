/*
 * Static helpers that hide or show the input method and measure a TextView's line height. The
 * Activity overload of closeSoftKeyboard only picks a view and then delegates to the View
 * overload. That view must be attached to a window so it has a window token.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 软键盘的打开、关闭
 */
public class SoftKeyboardUtil {

    /**
     * 关闭页面上的软键盘
     */
    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the window token, so hiding still
        // works when nothing has focus.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        closeSoftKeyboard(view);
    }

    /**
     * 关闭view所在窗口的软键盘
     */
    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让view获得焦点并打开软键盘
     */
    public static void openSoftKeyboard(View view) {
        // The view is made focusable and focused before showSoftInput, because the input method is
        // shown for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 文字的行高（像素）
     */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full height. For example, ascent
        // -37.1 and descent 9.8 give 46.9, which rounds up to 47.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
