// Plain stand-in for the unavailable Xiaomi push SDK: a command result holder; no push service
// here fills one.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

    private String command;
    private List<String> commandArguments;
    private long resultCode;
    private String reason;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "command=" + command + ", arguments=" + commandArguments + ", resultCode=" + resultCode
                + ", reason=" + reason;
    }
}
