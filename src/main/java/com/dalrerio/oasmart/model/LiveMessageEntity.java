/*
 * Keeps only the msgType of a live room message.
 */
package com.dalrerio.oasmart.model;

/**
 * One message of an interactive class live room.
 */
public class LiveMessageEntity {

    private int msgType;

    public int getMsgType() {
        return msgType;
    }
}
