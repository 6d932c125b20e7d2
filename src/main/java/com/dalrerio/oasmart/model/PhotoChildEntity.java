package com.dalrerio.oasmart.model;

public class PhotoChildEntity {
    public static class DataBean {
    }
}
