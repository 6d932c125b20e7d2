// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

/** The platform WebView, given to AgentWeb through setWebView. */
public class NestedScrollAgentWebView extends WebView {

    /**
     * A plain WebView, unlike AgentWeb's, which supports nested scrolling.
     */
    public NestedScrollAgentWebView(Context context) {
        super(context);
    }
}
