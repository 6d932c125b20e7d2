/*
 * Gives the base container a ListView built from the layout's attributes, with one blank header
 * row already in place before any adapter is set.
 */
package com.dranedor.ui.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // the list's first position is the pull header's, as in the library this stands in for: the screens' item
        // handlers count their rows from position 1
        list.addHeaderView(new View(context), null, false);
        return list;
    }
}
