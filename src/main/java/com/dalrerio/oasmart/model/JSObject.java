package com.dalrerio.oasmart.model;

public class JSObject {

    private String latLog;

    public void setLatLog(String latLog) {
        this.latLog = latLog;
    }
}
