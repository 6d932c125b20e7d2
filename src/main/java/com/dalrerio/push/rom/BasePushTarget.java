/*
 * Default push target that stores the application and the last alias set. Its tag and exit methods
 * do nothing, and subclasses call these methods through super before doing their own SDK work.
 */
package com.dalrerio.push.rom;

import android.app.Application;

import java.util.Set;

public class BasePushTarget {
    protected Application application;
    protected String alias;

    public BasePushTarget(Application application) {
        this.application = application;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroupTags(Set<String> tags) {

    }

    public void exitPush() {

    }


}
