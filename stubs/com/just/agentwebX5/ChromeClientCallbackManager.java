// Small working replacement for the unavailable AgentWebX5 library, written from the app's calls.
package com.just.agentwebX5;

/** Holds the page-title callback type. */
public class ChromeClientCallbackManager {

    /** Told each new page title. */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title);
    }
}
