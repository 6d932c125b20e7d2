// Small working replacement for the unavailable AgentWebX5 library, written from the app's calls.
package com.just.agentwebX5;

/** Holds how links that leave the web (other apps' schemes) are treated. */
public class DefaultWebClient {

    /** ASK: the user is to be asked before another app opens. */
    public enum OpenOtherPageWays {
        ASK
    }
}
