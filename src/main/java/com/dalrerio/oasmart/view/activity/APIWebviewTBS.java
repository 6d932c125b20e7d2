/*
 * Prepares the window of an activity that hosts the X5 web view. It goes through one shared
 * instance that getAPIWebview creates on its first call under the class lock. initTBSActivity then
 * sets a translucent pixel format and turns on hardware acceleration for that window.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * 腾讯X5(TBS)网页的页面设置：页面窗口开启硬件加速，并使用半透明格式，
 * 网页里的视频才能正常播放
 */
public class APIWebviewTBS {

    private static APIWebviewTBS apiWebview;

    private APIWebviewTBS() {
    }

    public static synchronized APIWebviewTBS getAPIWebview() {
        if (apiWebview == null) {
            apiWebview = new APIWebviewTBS();
        }
        return apiWebview;
    }

    /**
     * 为承载X5网页的页面设置窗口
     */
    public void initTBSActivity(Activity activity) {
        // A null activity is ignored, so callers need not check first.
        if (activity == null) {
            return;
        }
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
