// Small working replacement for the unavailable SmartRefreshLayout library, written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts (pulled down past the header, or autoRefresh). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
