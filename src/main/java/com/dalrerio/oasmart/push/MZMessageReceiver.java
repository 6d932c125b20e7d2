/*
 * Receives Meizu push SDK callbacks. Only the registration status is acted on: its push id is
 * cached in AppUserCacheInfo for later use. The registration, unregistration, switch, tag and
 * alias callbacks do nothing.
 */
package com.dalrerio.oasmart.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZMessageReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegister(Context context, String s) {

    }
    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The push id is taken from the registration status rather than from onRegister, which is
        // left empty.
        String pushId = registerStatus.getPushId();
        // A null or empty id leaves any previously cached id in place; the id is logged in either
        // case.
        if (!TextUtils.isEmpty(pushId)){
            AppUserCacheInfo.saveMZPushid(pushId);
        }
        Log.d("ddddddd", "onPushStatus: pushId------"+pushId);

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

}
