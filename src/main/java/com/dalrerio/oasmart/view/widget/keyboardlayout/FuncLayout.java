/*
 * Keeps its function views as full-size children of this vertical LinearLayout, with keys mapped
 * to views. currentFuncKey records which view is shown, and DEF_KEY means none is. toggleFuncView
 * opens or closes the keyboard through SoftKeyboardUtil and then calls showFuncView. showFuncView
 * sets every view's visibility, stores the key and tells the listener. hideAllFuncView collapses
 * the whole panel, and updateHeight sizes it from outside with the height it is given.
 */
package com.dalrerio.oasmart.view.widget.keyboardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrerio.oasmart.util.SoftKeyboardUtil;

/**
 * The panel under an input that takes the soft keyboard's place: it holds function views (the
 * emoji panel ...) under keys and shows at most one of them, at the keyboard's height. With none
 * shown it only keeps the keyboard's room ({@link #isOnlyShowSoftKeyboard()}).
 */
public class FuncLayout extends LinearLayout {
    /**
     * Integer.MIN_VALUE stands for no view shown, so no real key may use it. A view added under it
     * would become visible on every showFuncView(DEF_KEY).
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    /**
     * Holds the views by key. The loops below touch every entry, so the key order does not matter.
     */
    private final SparseArray<View> funcViews = new SparseArray<>();
    private int currentFuncKey = DEF_KEY;
    private OnFuncChangeListener onFuncChangeListener;

    public FuncLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public FuncLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.onFuncChangeListener = listener;
    }

    /**
     * Adds a function view under key, hidden; a key already taken keeps its view.
     */
    public void addFuncView(int key, View view) {
        // A second add under a taken key is ignored, and the new view is never attached as a
        // child.
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * Switches between the keyboard and the view of key: if that view is showing, the keyboard
     * comes back for editText; otherwise the keyboard goes and the view shows in its place.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // The key of the view already showing, for example the emoji view with the keyboard down.
        // The keyboard is opened and DEF_KEY is shown, which leaves the panel visible and empty as
        // room for the keyboard.
        if (currentFuncKey == key) {
            if (!isSoftKeyboardPop) {
                SoftKeyboardUtil.openSoftKeyboard(editText);
            }
            showFuncView(DEF_KEY);
        } else {
            // A different key, or none shown yet: the keyboard is closed if it is up, and the view
            // takes its place.
            if (isSoftKeyboardPop) {
                SoftKeyboardUtil.closeSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    private void showFuncView(int key) {
        for (int i = 0; i < funcViews.size(); i++) {
            // Only the matching key becomes VISIBLE. With DEF_KEY no key matches, so every view
            // goes GONE.
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        // The panel stays visible even for DEF_KEY; only hideAllFuncView hides it. The listener
        // runs after currentFuncKey is set, so getCurrentFuncKey already returns the new key.
        setVisibility(true);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(key);
        }
    }

    /**
     * Hides every function view and the panel itself.
     */
    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        // Resetting to DEF_KEY means the next toggle of any key takes the branch that shows a
        // view.
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    /**
     * The panel's height: that of the soft keyboard it stands in for.
     */
    public void updateHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Does nothing before layout params exist or when the height is already the same, which
        // avoids a needless relayout.
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden panel takes no room in its parent.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
