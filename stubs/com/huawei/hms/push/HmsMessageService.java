// Plain stand-in for the unavailable Huawei HMS SDK: a service that does nothing; no push service
// here, so its callbacks are never called.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Never called in this stub; in HMS, the push service calls it with each new token.
     */
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
