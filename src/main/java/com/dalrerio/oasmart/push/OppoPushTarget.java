/*
 * OPPO HeyTap push target: the constructor initialises the SDK with the Application context,
 * registers with a fixed key and secret, and then asks the system to show the notification
 * permission prompt. The register callback creates the notification channel and caches the
 * returned registration id through AppUserCacheInfo; the other callbacks only log. Alias, tags and
 * exit are passed straight to BasePushTarget.
 */
package com.dalrerio.oasmart.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.push.rom.BasePushTarget;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Set;

public class OppoPushTarget extends BasePushTarget {
    public OppoPushTarget(final Application application) {
        super(application);

        // An exception from init, register or the permission prompt is logged and skips the
        // remaining steps, so construction finishes without push set up.
        try {

            HeytapPushManager.init(application, true);  //使用Application的context初始化SDK
            //注册SDK
            HeytapPushManager.register(
                    application,
                    "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET",
                    new ICallBackResultService() {
                        @Override
                        public void onRegister(final int code, final String message) {
                            Log.d("aaaaaa", "注册id onRegister: " + message);
                            // The channel is created on every register callback, before the id
                            // check. Android treats creating a channel with an existing id as an
                            // update, so repeated calls do not add new channels.
                            createNotificationChannel(application);
                            //注册成功
                            if (!TextUtils.isEmpty(message)){
                                AppUserCacheInfo.saveOppoToken(message);
                            }
                        }
                        @Override
                        public void onUnRegister(final int code) {
                            Log.d("aaaaaa", "onUnRegister: "+code);
                        }
                        @Override
                        public void onSetPushTime(final int code, final String message) {
                            Log.d("aaaaaa", "onSetPushTime: "+message);
                        }
                        @Override
                        public void onGetPushStatus(final int code, final int status) {
                            Log.d("aaaaaa", "onGetPushStatus: "+code);
                        }
                        @Override
                        public void onGetNotificationStatus(final int code, final int status) {
                            Log.d("aaaaaa", "onGetNotificationStatus: "+code);
                        }

                    });
            HeytapPushManager.requestNotificationPermission();//弹出通知授权框，调用SDK的通知开放接口，弹出（系统）通知授权框，是否允许应用显示通知
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("aaaaaa", "Exception: "+e);
        }
    }
    /**
     * Registers the app's notification channel eaglemess at default importance.
     */
    public void createNotificationChannel(Context context) {
        // 通知渠道的id
        String id = "eaglemess";
        // 用户可以看到的通知渠道的名字
        CharSequence name = "oppopush";
        // 用户可以看到的通知渠道的描述
        String description = "eagpush";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // NotificationChannel exists only from Android 8.0 (API 26). On older versions the method
        // does nothing, because channels are not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);

        }
    }

    /**
     * Alias and tag setting add no OPPO-specific calls.
     */
    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
    }

    @Override
    public void setGroupTags(Set<String> groupTags) {
        super.setGroupTags(groupTags);
    }

    @Override
    public void exitPush() {
        super.exitPush();
    }
}
