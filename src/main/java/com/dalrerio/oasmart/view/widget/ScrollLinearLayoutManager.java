/*
 * Lets a vertical list stop scrolling on demand: canScrollVertically answers false while the flag
 * set through setmCanVerticalScroll is false, and otherwise defers to LinearLayoutManager, so a
 * horizontal orientation still reports false.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose vertical scrolling can be switched off (a list inside a scrolling
 * page).
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean mCanVerticalScroll = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setmCanVerticalScroll(boolean canVerticalScroll) {
        this.mCanVerticalScroll = canVerticalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return mCanVerticalScroll && super.canScrollVertically();
    }
}
