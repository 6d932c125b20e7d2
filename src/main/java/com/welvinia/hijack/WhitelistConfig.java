/*
 * Reads a comma-separated whitelist of package names from welvinia.properties in the app's assets.
 * loadProperties must run first, because getWhitelist reads the loaded Properties directly. The
 * split list is cached after the first non-empty read.
 */
package com.welvinia.hijack;

import android.app.Application;

import com.welvinia.log.Logger;

import java.io.IOException;
import java.util.Properties;

/**
 * 白名单配置文件
 * 示例：
 * whitelist=com.android.provider,com.facebook.katana
 */
public class WhitelistConfig
{
    private static final String CONFIG_NAME = "welvinia.properties";

    private static Properties properties;
    private static String[] whitelist;

    private static String getProperty(String key, String defaultValue)
    {
        return properties.getProperty(key, defaultValue);
    }

    public static synchronized boolean loadProperties(Application application)
    {
        boolean ret = false;
        // Loads only once. A failed load still leaves an empty Properties object, so later calls
        // neither retry nor report success.
        if (properties == null) {
            properties = new Properties();
            try {
                properties.load(application.getApplicationContext().getAssets().open(CONFIG_NAME));
                Logger.debug("load whitelist.properties success");
                ret = true;
            } catch (IOException ignored) {
                Logger.exception(ignored);
            }
        }
        return ret;
    }

    public static String[] getWhitelist()
    {
        if (whitelist == null) {
            String whitelistConfig = getProperty("whitelist", null);
            // When the key is missing or empty, null is returned and the lookup is repeated on
            // each call.
            if (whitelistConfig == null || whitelistConfig.isEmpty()) {
                Logger.error("whitelist is not defined or null");
            } else {
                // Entries are not trimmed: "a, b" yields "a" and " b".
                whitelist = whitelistConfig.split(",");
            }
        }
        return whitelist;
    }
}
