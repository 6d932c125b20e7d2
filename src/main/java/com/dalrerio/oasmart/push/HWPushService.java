/*
 * Handles Huawei HMS push service callbacks. When HMS issues a new push token, the token is
 * reported on a new background thread to the Tencent IM offline push manager, whose callback logs
 * success or failure. Received data messages are only logged.
 */
package com.dalrerio.oasmart.push;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

public class HWPushService extends HmsMessageService {
 
    private static final String TAG = "HuaweiPushReceiver";
 
    public HWPushService() {
 
    }
 
    /**
     * 服务端更新token的回调，将新token上报给离线推送
     * @param  s
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "onNewToken: 服务端更新Token回调方法"+s);
        // An empty or null token starts no thread, so nothing is reported to the IM SDK.
        if (!TextUtils.isEmpty(s)){
            Thread thread = new Thread(){
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(s)){
                        Log.d("ddddd", "get token: 判断token是否为空"+s);
                        // Pairs the token with the fixed numeric id 19672. The IM SDK returns its
                        // result asynchronously in the callback below, so a failure only appears
                        // in the log and is not retried.
                        V2TIMOfflinePushConfig v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(19672, s);
                        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig,new V2TIMCallback(){

                            @Override
                            public void onError(int code, String desc) {
                                Log.d("iiiiiiiiiii", "上报离线推送失败,错位代码："+code+desc);

                            }

                            @Override
                            public void onSuccess() {
                                Log.d("iiiiiiiiiii", "上报离线成功");
                            }
                        } );

                    }else {
                        Log.d("iiiiiiiiiii", "pushtoken是null");
                    }

                }
            };
            thread.start();
        }




    }

    /**
     * 此方法用于接收服务器发送的消息数据
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with null or empty data are ignored; the others are logged and not processed
        // further.
        if(remoteMessage.getData() != null && remoteMessage.getData().length() > 0) {
            Log.d(TAG, "onNewToken: 服务端更新Token回调方法"+remoteMessage.getData());

        }

    }
}
