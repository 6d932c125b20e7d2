/*
 * Reads device and app identity values, turning a missing value into an empty string instead of
 * null.
 */
package com.dalrerio.oasmart.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 设备号、版本号
 */
public class Util {

    /**
     * 设备号（ANDROID_ID）
     */
    @SuppressLint("HardwareIds")
    public static String loadDeviceId(Context context) {
        // Reads ANDROID_ID from secure settings, and a null value becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 requests only the basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
