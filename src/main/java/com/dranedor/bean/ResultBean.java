/*
 * Plain holder for the outcome of an operation: a success flag, a text description and two untyped
 * payload slots, with nothing beyond getters and setters.
 */
package com.dranedor.bean;

/**
 * 操作结果：成功与否、说明和数据（推送服务器的应答也按此解析）
 */
public class ResultBean {

    private boolean success;
    private String desc;
    /**
     * Both payloads are Object, so readers must cast them to whatever type the producer stored;
     * nothing here checks that type.
     */
    private Object data;
    private Object data1;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData1() {
        return data1;
    }

    public void setData1(Object data1) {
        this.data1 = data1;
    }
}
