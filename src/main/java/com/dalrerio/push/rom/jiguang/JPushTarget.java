/*
 * Push target backed by the JPush SDK: the constructor initializes the SDK, and each override
 * records state in the base class before making the matching JPushInterface call.
 */
package com.dalrerio.push.rom.jiguang;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.dalrerio.push.rom.BasePushTarget;

import java.util.Set;

public class JPushTarget extends BasePushTarget {

    public JPushTarget(Application application) {
        super(application);
        // The SDK is initialized with the application context, so creating the target is enough to
        // start JPush.
        JPushInterface.init(application.getApplicationContext());
    }


    // sequence 1: alias operations; 2: tag operations
    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
        JPushInterface.setAlias(application,1,alias);
    }

    @Override
    public void setGroupTags(Set<String> tags) {
        super.setGroupTags(tags);
        JPushInterface.setTags(application,2,tags);
    }

    @Override
    public void exitPush() {
        super.exitPush();
        // Clears both the alias and the tags with the same sequence numbers that setAlias and
        // setGroupTags use. The base alias field is left unchanged.
        JPushInterface.deleteAlias(application,1);
        JPushInterface.cleanTags(application,2);
    }
}
