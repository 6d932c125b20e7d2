package com.dalrerio.oasmart.model;

public class CreateOrderEntity {

    private String data;
    private Void msg;
    private int status;

    public String getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
