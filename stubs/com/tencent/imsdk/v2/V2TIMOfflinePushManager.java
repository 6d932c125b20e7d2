// Plain stand-in for the unavailable Tencent IM SDK: no IM service here, so every report fails
// through the callback's onError.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    private static final int ERR_NO_IM_SERVICE = -1;

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_NO_IM_SERVICE, "no IM service in this build");
        }
    }
}
