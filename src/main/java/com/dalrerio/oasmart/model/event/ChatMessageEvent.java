/*
 * An event whose constructor sets action and data from its arguments, so count stays null.
 */
package com.dalrerio.oasmart.model.event;

/**
 * Desc: 聊天事件
 */
public class ChatMessageEvent extends BaseEvent {

    public ChatMessageEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

}
