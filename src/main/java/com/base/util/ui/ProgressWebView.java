/*
 * Extends WebView with a thin horizontal ProgressBar added as a child at the top. The
 * WebChromeClient's progress callback drives the bar and hides it when a page reports 100. Because
 * WebView content scrolls, the bar is moved on each scroll so it stays at the visible top edge.
 * Calling setWebChromeClient later replaces this client, and the bar then stops updating.
 */
package com.base.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，加载完进度条隐藏。
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private final ProgressBar progressbar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar, and max 100 matches WebView's 0 to 100
        // progress values.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out children with AbsoluteLayout params; the bar is placed at 0,0 and is 3
        // dp tall.
        addView(progressbar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Visibility is set on every callback, so a new load after a finished one shows
                // the bar again.
                progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressbar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Offsets the bar by the scroll position, e.g. scrolling 500 px down gives y 500, the top
        // of the visible area.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
