package com.dalrerio.oasmart.model;

public class LiveMessageEntity {

    private Void msgType;

    public Void getMsgType() {
        return msgType;
    }
}
