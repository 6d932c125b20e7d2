/*
 * Turns a pushed text message into a system notification that opens MainActivity when tapped. The
 * notification title is the app's own label. A null context or an empty message is logged and then
 * dropped before any notification work starts.
 */
package com.dalrerio.oasmart.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.oasmart.util.NotificationUtil;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.htt.framelibrary.log.KLog;

/**
 * 厂商推送收到的应用消息：在通知栏显示，点击打开主界面
 */
public class MessageDispatcher {

    public static void dispatch(Context context, String content) {
        KLog.i("push message:" + content);
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        Intent intent = new Intent(appContext, MainActivity.class);
        // The clock in milliseconds, masked to its low 31 bits so the cast to int is never
        // negative; messages that arrive in different milliseconds close together get different
        // ids.
        int pushId = (int) (System.currentTimeMillis() & 0x7FFFFFFF);
        NotificationUtil.notifyMessage(appContext, pushId, title, content, intent);
    }
}
