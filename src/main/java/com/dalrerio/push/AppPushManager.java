/*
 * Process-wide entry point for push registration that forwards alias, tag and exit calls to a
 * single BasePushTarget. init chooses the target from the client install type, while
 * initDefaultJPush always uses JPush. Until one of them creates a target, setAlias, setGroupTags
 * and exitPush do nothing.
 */
package com.dalrerio.push;

import android.app.Application;
import android.util.Log;

import com.dalrerio.push.rom.BasePushTarget;
import com.dalrerio.push.rom.jiguang.JPushTarget;
import com.dalrerio.push.util.PhoneDeviceUtil;

import java.util.Set;

public class AppPushManager {

    private BasePushTarget target;
    private static volatile AppPushManager pushManager;

    /**
     * Double-checked locking. The volatile field lets a thread that sees a non-null instance also
     * see it fully constructed.
     */
    public static AppPushManager getInstance() {
        if (pushManager == null) {
            synchronized (AppPushManager.class) {
                if (pushManager == null) {
                    pushManager = new AppPushManager();
                }
            }
        }
        return pushManager;
    }


    /**
     * 初始化推送; 除下列安装类型外, 默认使用极光推送
     *
     * @param application
     */
    public void init(Application application) {
        int code = PhoneDeviceUtil.getClientInstType();
        Log.d(" ", "init: " + code);
        // The four listed install types get no target here, so later push calls for them stay
        // no-ops unless initDefaultJPush is called.
        if (code != PhoneDeviceUtil.CLIENT_XIAOMI && code != PhoneDeviceUtil.CLIENT_HUAWEI && code != PhoneDeviceUtil.CLIENT_MEIZU && code != PhoneDeviceUtil.CLIENT_VIVO) {//极光推送,默认是极光推送
            target = new JPushTarget(application);
        }
    }

    /**
     * Each call builds a new JPushTarget, which initializes the JPush SDK again and replaces any
     * earlier target.
     */
    public void initDefaultJPush(Application application) {
        target = new JPushTarget(application);
    }

    public void setAlias(String alias) {
        if (target != null) {
            target.setAlias(alias);
        }
    }

    public void setGroupTags(Set<String> tags) {
        if (target != null) {
            target.setGroupTags(tags);
        }
    }

    public void exitPush() {
        if (target != null) {
            target.exitPush();
        }
    }
}
