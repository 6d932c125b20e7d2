/*
 * Turns an adapter into plain child views, with no scrolling and no view recycling.
 */
package com.dalrerio.oasmart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every row of an adapter at once, as its children (a short list
 * inside a scrolling page).
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomAdapter(BaseAdapter adapter) {
        // Each call rebuilds from scratch: old children go and every row is created with a null
        // convertView. No data observer is registered, so rows change only when this is called
        // again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
