/*
 * Picks a push-channel code for the device by matching its manufacturer and brand against name
 * lists. The lists are tried in a fixed order, and a device that matches none gets CLIENT_OTHER.
 */
package com.dalrerio.push.util;

import android.os.Build;

/**
 * 按手机厂商区分推送通道
 */
public class PhoneDeviceUtil {

    /** 其他机型，使用极光推送 */
    public static final int CLIENT_OTHER = 0;
    public static final int CLIENT_XIAOMI = 2000;
    public static final int CLIENT_HUAWEI = 2001;
    public static final int CLIENT_MEIZU = 2003;
    public static final int CLIENT_OPPO = 2004;
    public static final int CLIENT_VIVO = 2005;

    /**
     * 当前机型对应的推送通道
     */
    public static int getClientInstType() {
        // The checks run in this order, so a device matching two lists gets the first channel.
        if (isBrand("xiaomi", "redmi")) {
            return CLIENT_XIAOMI;
        } else if (isBrandHuawei()) {
            return CLIENT_HUAWEI;
        } else if (isBrand("meizu")) {
            return CLIENT_MEIZU;
        } else if (isBrand("oppo", "realme", "oneplus")) {
            return CLIENT_OPPO;
        } else if (isBrand("vivo")) {
            return CLIENT_VIVO;
        }
        return CLIENT_OTHER;
    }

    public static boolean isBrandHuawei() {
        return isBrand("huawei", "honor");
    }

    private static boolean isBrand(String... brands) {
        for (String brand : brands) {
            // The match ignores case, and either field may match, so a device whose MANUFACTURER
            // and BRAND differ matches if either one is listed. equalsIgnoreCase is called on the
            // literal, so a null Build field simply fails to match.
            if (brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
