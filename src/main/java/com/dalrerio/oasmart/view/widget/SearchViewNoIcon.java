/*
 * Reuses the whole search box and hides its icon once the parent constructor has built it; GONE
 * also frees the icon's 20dp, so the field starts right after the left padding.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search box without its search icon.
 */
public class SearchViewNoIcon extends SearchView {

    public SearchViewNoIcon(Context context) {
        this(context, null);
    }

    public SearchViewNoIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewNoIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ivSearch.setVisibility(GONE);
    }
}
