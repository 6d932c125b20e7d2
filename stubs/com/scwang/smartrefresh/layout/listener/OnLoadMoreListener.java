// Small working replacement for the unavailable SmartRefreshLayout library, written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when loading more starts (pulled up past the footer, or the list reached its end). */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
