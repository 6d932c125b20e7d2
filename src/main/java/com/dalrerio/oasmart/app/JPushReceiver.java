/*
 * Receives JPush broadcasts, logs every extra and branches on the intent action. A custom message
 * first goes through the overridable handleNotificationMessage hook and then, like an arriving
 * notification, posts an UnreadMessageEvent on the default EventBus so subscribers can refresh. A
 * tapped notification opens MessageCenterActivity only when a phone number has been remembered.
 * Registration IDs, rich-push callbacks and connection changes are only logged, and any exception
 * inside the branches is caught and dropped.
 */
package com.dalrerio.oasmart.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalrerio.oasmart.model.event.UnreadMessageEvent;
import com.dalrerio.oasmart.view.activity.MessageCenterActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送处理
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before the try block, so the extras are dumped for every broadcast,
        // handled or not.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        try {
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                String customMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + customMessage);
                //处理通知
                handleNotificationMessage(context, bundle);
                // Posted after the hook returns, so a subclass finishes its handling before
                // subscribers react.
                EventBus.getDefault().post(new UnreadMessageEvent("", "reciver"));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                // Identical to the event for custom messages, so subscribers cannot tell the two
                // cases apart from it.
                EventBus.getDefault().post(new UnreadMessageEvent("", "reciver"));

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // isUserLoginUsed checks only for a remembered phone, so this gate also passes
                // after a logout.
                if (AppUserCacheInfo.isUserLoginUsed()) {

                    Intent aIntent = new Intent(context, MessageCenterActivity.class);
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    KLog.i("extra:" + extra);
                    // Malformed extra JSON makes Gson throw here; the catch below swallows it and
                    // the message center is not opened.
                    JsonObject extraObject = new Gson().fromJson(extra, JsonObject.class);
                    // NEW_TASK is required because a receiver context is not an activity;
                    // CLEAR_TOP brings an existing MessageCenterActivity forward and removes the
                    // activities above it instead of adding another copy.
                    aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    //打开消息中心
                    context.startActivity(aIntent);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Read from the intent, not the bundle, with false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 解析数据信息
     *
     * @param bundle
     * @return
     */
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, reading each with its known type: the notification ID as an
        // int, the connection flag as a boolean, the JSON extra expanded to one line per field,
        // and all others as strings. For example, an extra of {"a":"1","b":"2"} yields two lines
        // under the extra key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    // An empty extra adds nothing to the output and is only logged.
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON is logged and skipped; lines already appended for other keys
                    // stay in the result.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Empty when the bundle has no keys.
        return sb.toString();
    }

    /**
     * 处理自定义消息，子类可覆盖
     */
    protected void handleNotificationMessage(Context context, Bundle bundle) {

    }
}
