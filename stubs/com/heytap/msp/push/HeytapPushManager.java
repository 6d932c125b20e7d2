// Plain stand-in for the unavailable OPPO (Heytap) push SDK: does nothing; no push service here,
// so the register callback is never called.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void requestNotificationPermission() {
    }
}
