/*
 * Shows the unread count on the launcher icon through ShortcutBadger, and clears the badge when
 * the count is zero or negative.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面图标角标
 */
public class AppShortCutUtil {

    /**
     * 设置未读数角标，count为0时清除；不支持角标的桌面不显示
     */
    public static void setCount(int count, Context context) {
        if (count > 0) {
            ShortcutBadger.applyCount(context, count);
        } else {
            ShortcutBadger.removeCount(context);
        }
    }
}
