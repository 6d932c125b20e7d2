/*
 * Huawei push target: creating it starts a background fetch of the HMS push token and caches any
 * non-empty result through AppUserCacheInfo.
 */
package com.dalrerio.oasmart.push;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.push.rom.BasePushTarget;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

public class HuaWeiPushTarget extends BasePushTarget {

    public HuaWeiPushTarget(Application application) {
        super(application);
        getToken(application);
    }

    private void getToken(Application application) {
        //异步线程中获取push token并缓存
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    String tokenScope = "HCM";
                    String pushToken = HmsInstanceId.getInstance(application).getToken(appId, tokenScope);
                    // An empty token is not cached, and an ApiException is only logged, with no
                    // retry.
                    if(!TextUtils.isEmpty(pushToken)) {
                        AppUserCacheInfo.saveHWToken(pushToken);

                    }
                    Log.d("dddddddd", "run:saveHWToken "+pushToken);

                } catch (ApiException e) {
                    Log.d("ddddd", "ApiException: "+e);
                    e.printStackTrace();
                }

            }
        }.start();
    }


    @Override
    public void exitPush() {
        super.exitPush();
    }
}
