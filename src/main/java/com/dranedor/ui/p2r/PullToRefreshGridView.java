package com.dranedor.ui.p2r;

public class PullToRefreshGridView extends PullToRefreshBase<android.widget.GridView> { public PullToRefreshGridView(android.content.Context c){super(c);} }
