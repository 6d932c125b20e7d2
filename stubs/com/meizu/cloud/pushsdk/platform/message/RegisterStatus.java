// Plain stand-in for the unavailable Meizu push SDK: a status holder; no push service here
// sends one.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {

    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
