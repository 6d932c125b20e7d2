/*
 * Reads a boolean from the named preferences file through utilcode's SPUtils, giving false when
 * the key is absent.
 */
package com.welvinia.ah.sphelper;

import com.blankj.utilcode.util.SPUtils;

/**
 * 按文件名读 SharedPreferences（应用上下文由 utilcode 取得）
 */
public class SpHelper {

    public static boolean getBoolean(String spName, String key) {
        return SPUtils.getInstance(spName).getBoolean(key, false);
    }
}
