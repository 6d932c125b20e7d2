/*
 * Broadcast receiver whose onReceive ignores every intent it receives.
 */
package com.dalrerio.push.rom.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //TODO 暂未处理,因为根据你的消息死推送类型做跳转
    }
}
