/*
 * A reply with an integer status, a message, and the order id held as a String in data.
 */
package com.dalrerio.oasmart.model;

/**
 * Reply of the album order creation; data is the order id.
 */
public class CreateOrderEntity {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
