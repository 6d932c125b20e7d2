// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/** Installs listeners on the WebView. */
public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
