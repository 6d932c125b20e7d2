/*
 * Xiaomi MiPush receiver: notification arrivals, clicks and pass-through messages each show a
 * short toast and are logged. A click also opens MainActivity in a new task. A successful register
 * command caches the regId in AppUserCacheInfo.
 */
package com.dalrerio.oasmart.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;

public class XMMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "XMMessageReceiver";

    public XMMessageReceiver() { }

    /**
     * 通知消息到达时触发
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("ppppppppppppppp", "onNotificationMessageClicked: " + message.getTitle());
        Toast.makeText(context, "onNotificationMessageArrived", Toast.LENGTH_SHORT).show();
    }

    /**
     * 通知消息被用户点击后触发，打开主界面
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Toast.makeText(context, "onNotificationMessageClicked", Toast.LENGTH_SHORT).show();
        // String.valueOf turns a null content into the text null for logging.
        String content = String.valueOf(message.getContent());

        // Messages with extras and a non-empty title take this branch and return early. Both paths
        // start MainActivity with only the NEW_TASK flag and no extras.
        if (message != null && message.getExtra() != null && message.getExtra().size() > 0
                && !TextUtils.isEmpty(message.getTitle()))
        {
            message.getContent();
            HashMap<String, String> map = (HashMap<String, String>) message.getExtra();

            Log.d(TAG, "onNotificationMessageClicked: "+content);
            Intent intent = null;
            intent = new Intent(context, MainActivity.class);
            // A receiver context is not an Activity, and starting an activity from such a context
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;

        }

        Log.d(TAG, "onNotificationMessageClicked: "+content);
        Intent intent = null;
        intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    /**
     * 接收服务器推送的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Toast.makeText(context, "onReceivePassThroughMessage", Toast.LENGTH_SHORT).show();

        Log.d("ppppppppppppppp", "onNotificationMessageClicked:222 "+message.getTitle());
        // Pass-through content is only logged, and only when it is non-empty; nothing is
        // dispatched or shown beyond the toast.
        if (message != null && !TextUtils.isEmpty(message.getContent())){
            Log.d(TAG, "onReceivePassThroughMessage: "+message.getContent()+message.getTitle());
        }
    }

    /**
     * 客户端注册结果回调
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // For a register command, the first argument carries the regId; a null or empty argument
        // list gives null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Log.d(TAG, "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason());

        //注册成功时取得regId并缓存
        String mRegId = null;
        // Example: the command register with result code 0 and arguments [abc] caches abc. The
        // same command with a non-zero code leaves mRegId null, so nothing is cached. Any other
        // command is logged as a registration failure.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
            if (!TextUtils.isEmpty(mRegId)){
                AppUserCacheInfo.saveXMRegisid(mRegId);
            }

            Log.d("dddddddd", "小米run:mRegId "+mRegId);

        }else {
            Log.d("iiiiiiiiiii", "注册失败");

        }
        Log.d(TAG, "regId: " + mRegId);
    }
 
}
