// Plain stand-in for the unavailable Pgyer update service: the update listener. No update service
// here sends an update, so the helpers below only give an empty AppBean and download nothing.
package com.pgyersdk.update;

import android.content.Context;

import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /**
     * The result string is ignored here, while the SDK parses it into the bean's release note and
     * download URL.
     */
    public static AppBean getAppBeanFromString(String result) {
        return new AppBean();
    }

    public static void startDownloadTask(Context context, String downloadUrl) {
    }
}
