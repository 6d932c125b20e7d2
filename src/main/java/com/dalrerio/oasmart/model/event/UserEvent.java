/*
 * Sets action and data from its arguments; count stays null.
 */
package com.dalrerio.oasmart.model.event;

/**
 * Desc: 用户事件
 */
public class UserEvent extends BaseEvent {

    public UserEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

}
