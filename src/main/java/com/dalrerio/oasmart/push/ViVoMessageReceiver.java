/*
 * Receives vivo push callbacks for notification clicks and registration ids. Both do nothing; the
 * registration id is instead read and cached in the turn-on callback in ViVoPushTarget.
 */
package com.dalrerio.oasmart.push;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class ViVoMessageReceiver extends OpenClientPushMessageReceiver {

    public ViVoMessageReceiver() { }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {

    }

    @Override
    public void onReceiveRegId(Context context, String s) {
    }

}
