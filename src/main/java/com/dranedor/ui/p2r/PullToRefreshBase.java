package com.dranedor.ui.p2r;

public abstract class PullToRefreshBase<T extends android.view.View> extends android.widget.LinearLayout { public PullToRefreshBase(android.content.Context c){super(c);} public interface OnRefreshListener<V extends android.view.View>{} public interface OnLastItemVisibleListener{} }
