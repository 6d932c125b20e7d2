/*
 * Takes count first and action second; data stays null.
 */
package com.dalrerio.oasmart.model.event;

/**
 * Desc: 未读消息事件
 */
public class UnreadMessageEvent extends BaseEvent {

    public UnreadMessageEvent(String count, String action) {
        this.count = count;
        this.action = action;
    }

}
