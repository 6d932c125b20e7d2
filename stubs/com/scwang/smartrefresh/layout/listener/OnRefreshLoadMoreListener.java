// Small working replacement for the unavailable SmartRefreshLayout library, written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

/** Both callbacks in one listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
