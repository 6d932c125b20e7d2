/*
 * Meizu push target: registration, alias subscription and unregistration all use the app id and
 * key read from the manifest meta-data entries MZPUSH_APPID and MZPUSH_APPKEY. Alias subscription
 * also needs the push id that the SDK holds after registering.
 */
package com.dalrerio.oasmart.push;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.dalrerio.push.rom.BasePushTarget;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.util.Set;

public class MZPushTarget extends BasePushTarget {
    public MZPushTarget(Application application) {
        super(application);
        LogUtils.i("初始化魅族推送...");
        // Registration is attempted only on Meizu devices; on other devices the constructor just
        // logs.
        if (MzSystemUtils.isMeizu(application)){
            String appId = MetaDataUtils.getMetaDataInApp("MZPUSH_APPID");
            String appKey = MetaDataUtils.getMetaDataInApp("MZPUSH_APPKEY");
            LogUtils.i("appId:" + appId);
            LogUtils.i("appKey:" + appKey);
            Log.d("aaaaamz", "appId:" + appId+"appKey:"+ appKey);
            PushManager.register(application, appId, appKey);
        }
    }

    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
        // A null or empty alias is passed to the base class but is not subscribed with Meizu.
        if (!TextUtils.isEmpty(alias)){
            String appId = MetaDataUtils.getMetaDataInApp("MZPUSH_APPID");
            String appKey = MetaDataUtils.getMetaDataInApp("MZPUSH_APPKEY");
            // The push id is fetched on each call rather than stored, so the value currently held
            // by the SDK is used.
            String pushId = PushManager.getPushId(application);
            PushManager.subScribeAlias(application, appId, appKey, pushId, alias);
        }
    }

    @Override
    public void setGroupTags(Set<String> groupTags) {
        super.setGroupTags(groupTags);
        if (groupTags != null && !groupTags.isEmpty()){
            String appId = MetaDataUtils.getMetaDataInApp("MZPUSH_APPID");
            String appKey = MetaDataUtils.getMetaDataInApp("MZPUSH_APPKEY");
            String pushId = PushManager.getPushId(application);
            for (String sTag : groupTags){
            }
        }
    }

    @Override
    public void exitPush() {
        super.exitPush();
        // Unregisters with the same meta-data credentials used at registration.
        String appId = MetaDataUtils.getMetaDataInApp("MZPUSH_APPID");
        String appKey = MetaDataUtils.getMetaDataInApp("MZPUSH_APPKEY");
        PushManager.unRegister(application, appId, appKey);
    }
}
