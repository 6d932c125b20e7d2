package com.dalrerio.oasmart.model;

public class classifyEntity {

    private String code;
    private Void desc;

    public String getCode() {
        return code;
    }

    public Void getDesc() {
        return desc;
    }
}
