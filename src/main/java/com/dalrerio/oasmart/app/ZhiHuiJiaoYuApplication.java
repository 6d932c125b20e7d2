package com.dalrerio.oasmart.app;

import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.dalrerio.oasmart.push.HuaWeiPushTarget;
import com.dalrerio.oasmart.push.MZPushTarget;
import com.dalrerio.oasmart.push.OppoPushTarget;
import com.dalrerio.oasmart.push.ViVoPushTarget;
import com.dalrerio.oasmart.push.XMPushTarget;
import com.dalrerio.push.AppPushManager;
import com.dalrerio.push.util.PhoneDeviceUtil;

/**
 * 应用入口：初始化工具库和应用目录；用户同意隐私政策后才启动推送。
 */
public class ZhiHuiJiaoYuApplication extends Application {

    private static ZhiHuiJiaoYuApplication instance;

    private boolean isPushStarted;

    public static ZhiHuiJiaoYuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // 先使用应用缓存目录，取得存储权限后启动页再换到外部存储
        AppConfigInfo.initAppConfig(this, false);
        checkToStartPush();
    }

    /**
     * 已同意《服务协议》和《隐私政策》时启动推送：厂商推送按机型注册，其余机型使用极光推送
     */
    public void checkToStartPush() {
        if (isPushStarted || !"yes".equals(AppUserCacheInfo.getAppKey())) {
            return;
        }
        isPushStarted = true;
        AppPushManager.getInstance().init(this);
        switch (PhoneDeviceUtil.getClientInstType()) {
            case PhoneDeviceUtil.CLIENT_XIAOMI:
                new XMPushTarget(this);
                break;
            case PhoneDeviceUtil.CLIENT_HUAWEI:
                new HuaWeiPushTarget(this);
                break;
            case PhoneDeviceUtil.CLIENT_MEIZU:
                new MZPushTarget(this);
                break;
            case PhoneDeviceUtil.CLIENT_OPPO:
                new OppoPushTarget(this);
                break;
            case PhoneDeviceUtil.CLIENT_VIVO:
                new ViVoPushTarget(this);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exit() {
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
