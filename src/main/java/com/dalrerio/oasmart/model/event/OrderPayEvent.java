/*
 * An event whose constructor sets action and data from its arguments, so count stays null.
 */
package com.dalrerio.oasmart.model.event;

/**
 * Desc: 订单支付事件
 */
public class OrderPayEvent extends BaseEvent {

    public OrderPayEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

}
