// Plain stand-in for the unavailable Tencent IM SDK: no IM service here; calls answer through
// their callback's onError.
package com.tencent.imsdk.v2;

public class V2TIMManager {

    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }
}
