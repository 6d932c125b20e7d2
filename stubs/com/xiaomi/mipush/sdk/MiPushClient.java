// Plain stand-in for the unavailable Xiaomi push SDK: does nothing; no push service here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /**
     * Registers nothing, where the SDK registers the app with Xiaomi's push service.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }
}
