/*
 * Xiaomi push target: registers with MiPush only when running in the app's main process. Alias,
 * tag subscriptions and unregistration go to the base class first and then to MiPushClient.
 */
package com.dalrerio.oasmart.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dalrerio.push.rom.BasePushTarget;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Set;

public class XMPushTarget extends BasePushTarget {

    public XMPushTarget(Application application) {
        super(application);
        if (shouldInit()) {
            MiPushClient.registerPush(application.getApplicationContext(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
    }

    // 只在主进程中注册推送
    private boolean shouldInit() {
        // Finds this process in the running list by pid and accepts it only if its name equals the
        // package name, which is the main process. A service process such as pkg:pushservice has a
        // different name and returns false.
        ActivityManager am = ((ActivityManager) application.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getApplicationContext().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
        MiPushClient.setAlias(application, alias, null);
    }

    @Override
    public void setGroupTags(Set<String> groupTags) {
        super.setGroupTags(groupTags);
        if (groupTags != null && !groupTags.isEmpty()){
            for (String sTag : groupTags){
                // Empty tag strings are skipped; each remaining tag is subscribed separately, with
                // no callback.
                if (!TextUtils.isEmpty(sTag)) {
                    MiPushClient.subscribe(application, sTag, null);
                }
            }
        }
    }

    @Override
    public void exitPush() {
        super.exitPush();
        MiPushClient.unregisterPush(application);
        // Clears the Application reference once push is unregistered.
        application = null;
    }
}
