// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb;

/** Holds how links that leave the web (other apps' schemes) are treated. */
public class DefaultWebClient {

    /** DISALLOW: such links are never handed to other apps. */
    public enum OpenOtherPageWays {
        /**
         * AgentWeb also offers DERECT and ASK.
         */
        DISALLOW
    }
}
