/*
 * vivo push target: on supported devices it initialises the vivo client, turns push on and caches
 * the registration id once the SDK reports success. On unsupported devices it falls back to the
 * default JPush setup in AppPushManager. Alias binding and topic subscription run only while
 * isOpenPush is true, and exiting turns push off through a shared listener.
 */
package com.dalrerio.oasmart.push;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.push.AppPushManager;
import com.dalrerio.push.rom.BasePushTarget;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import java.util.Set;

public class ViVoPushTarget extends BasePushTarget {

    /**
     * Gates the alias and tag calls; it is volatile so that a write on one thread is seen by reads
     * on other threads.
     */
    private volatile boolean isOpenPush = false;
    /**
     * Holds the most recent non-empty tag set received while isOpenPush was false, replacing any
     * earlier set.
     */
    private Set<String> tags;
    /**
     * Shared by topic subscription and turnOffPush. State 0 is treated as success and only logs
     * the current registration id.
     */
    private IPushActionListener pushActionListener = new IPushActionListener() {

        @Override
        public void onStateChanged(int code) {
            LogUtils.i("vivo_code:" + code);
            if (code == 0) {
                String regId = PushClient.getInstance(application).getRegId();
                LogUtils.i("regId:" + regId);
            }
        }
    };

    public ViVoPushTarget(final Application application) {
        super(application);
        LogUtils.i("vivo_push", "初始化Vivo推送...");
        Log.d("dddddd", "初始化Vivo推送....");
        if (PushClient.getInstance(application).isSupport()) {

            Log.d("dddddd", "application....");

            // A VivoPushException from initialize is only printed, and turnOnPush is still called
            // afterwards.
            try {
                PushClient.getInstance(application).initialize();
            } catch (VivoPushException e) {
                e.printStackTrace();
            }
            PushClient.getInstance(application).turnOnPush(new IPushActionListener() {

                @Override
                public void onStateChanged(int state) {
                    String regId=PushClient.getInstance(application).getRegId();
                    LogUtils.i("vivo_push","turnOn_push_code:" + state+"regId____"+regId);
                    Log.d("dddddd", "onStateChanged: turnOn_push_code:" + state+"regId____"+regId);
                    LogUtils.i("vivo_push","turnOn_push_code:" + state+"regId____"+regId);
                    // Caching needs both state 0 and a non-empty regId; for example, state 0 with
                    // an empty id caches nothing.
                    if (state == 0 && !TextUtils.isEmpty(regId)) {
                        AppUserCacheInfo.saveVivoToken(regId);

                    }

                }
            });

        } else {
            LogUtils.i("vivo_push", "系统不支持Vivo推送...");
            // Unsupported devices get the default JPush setup instead of vivo push.
            AppPushManager.getInstance().initDefaultJPush(application);
        }
    }


    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
        if (!TextUtils.isEmpty(alias)){
            LogUtils.i("vivo_push", "设置Vivo推送别名...");
            // When push is not open, a non-empty alias is kept only by the base class.
            if (isOpenPush) {
                PushClient.getInstance(application).bindAlias(alias, new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        LogUtils.i("vivo_push", "设置推送别名结果:" + state);
                    }
                });
            }
        }
    }

    @Override
    public void setGroupTags(Set<String> groupTags) {
        super.setGroupTags(groupTags);
        if (groupTags != null && !groupTags.isEmpty()){
            if (isOpenPush) {
                LogUtils.i("设置Vivo推送标签...");
                for (String tag : groupTags) {
                    // Empty tags are skipped, so a set such as {"a", ""} subscribes one topic.
                    if (!TextUtils.isEmpty(tag)) {
                        PushClient.getInstance(application).setTopic(tag, pushActionListener);
                    }
                }
            } else {
                this.tags = groupTags;
            }
        }
    }

    @Override
    public void exitPush() {
        super.exitPush();
        PushClient.getInstance(application).turnOffPush(pushActionListener);
    }
}
