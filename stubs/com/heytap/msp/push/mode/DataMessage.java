// Plain stand-in for the unavailable OPPO (Heytap) push SDK: a message holder; no push service
// here sends one.
package com.heytap.msp.push.mode;

public class DataMessage {

    /**
     * Always null here, as nothing sets it; the Heytap SDK's message carries the pushed content.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
