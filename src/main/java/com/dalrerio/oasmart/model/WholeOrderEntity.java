package com.dalrerio.oasmart.model;

public class WholeOrderEntity {
    public static class DataBean {
    }
}
