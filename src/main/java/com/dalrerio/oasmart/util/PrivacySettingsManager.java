/*
 * Sends the user to this app's page in system settings, where its permissions are granted or
 * revoked.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 隐私权限设置
 */
public class PrivacySettingsManager {

    /**
     * 打开系统设置中本应用的详情页，在那里开关位置、相册等权限
     */
    public static void openAppPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: scheme URI naming this app selects its details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
