// Plain stand-in for the unavailable Huawei HMS SDK: a message holder; no push service here
// sends one.
package com.huawei.hms.push;

public class RemoteMessage {

    private String data;

    /**
     * Always null here; in HMS it gives the message payload.
     */
    public String getData() {
        return data;
    }
}
