package com.dranedor.ui.p2r;

public class PullToRefreshListView extends PullToRefreshBase<android.widget.ListView> { public PullToRefreshListView(android.content.Context c){super(c);} }
