/*
 * A ViewPager subclass whose two constructors pass straight through; all paging behaviour is
 * ViewPager's own.
 */
package com.dalrerio.oasmart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of a rotating banner; its screen turns the pages and wraps from the last back to
 * the first.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
