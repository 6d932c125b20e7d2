// Plain stand-in for the unavailable Xiaomi push SDK: a message holder; no push service here
// fills one.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {

    private String title;
    private String content;
    private Map<String, String> extra;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
