// Plain stand-in for the unavailable Meizu push SDK: does nothing; no push service here, so no
// push id is ever given.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    /**
     * Always null here, unlike the Meizu SDK once registered.
     */
    public static String getPushId(Context context) {
        return null;
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }
}
