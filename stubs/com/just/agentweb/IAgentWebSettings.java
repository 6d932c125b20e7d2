// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets up a WebView's settings; getWebSettings is where a subclass adjusts them. */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
