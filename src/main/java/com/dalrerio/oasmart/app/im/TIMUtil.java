package com.dalrerio.oasmart.app.im;

import com.htt.framelibrary.log.KLog;

/**
 * 腾讯IM的封装
 */
public class TIMUtil {

    /**
     * 退出IM登录。本应用不登录IM（HttpApi.checkTIMLogin不建立会话），
     * 离线推送配置由调用方清除，所以这里没有要结束的会话。
     */
    public static void logoutTIM() {
        KLog.i("IM logout");
    }
}
