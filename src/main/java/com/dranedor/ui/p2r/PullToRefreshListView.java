package com.dranedor.ui.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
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
        // as the pull-to-refresh list the screens were written for: a header row ahead of the items (their item
        // clicks take one off the position)
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
