/*
 * Stores the keyword in count for getCount; action and data stay null.
 */
package com.dalrerio.oasmart.model.event;

/**
 * Desc: 设置关键字事件
 */
public class SetKeywordEvent extends BaseEvent {

    public SetKeywordEvent(String key) {
        this.count = key;
    }

}
