// Plain stand-in for the unavailable vivo push SDK: reports the device as unsupported and does
// nothing else; no push service here, so listeners are never called.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Always false here, where the SDK reports whether the device's system supports vivo push.
     */
    public boolean isSupport() {
        return false;
    }

    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
    }

    public void turnOffPush(IPushActionListener listener) {
    }

    public String getRegId() {
        return null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
    }

    public void setTopic(String topic, IPushActionListener listener) {
    }
}
