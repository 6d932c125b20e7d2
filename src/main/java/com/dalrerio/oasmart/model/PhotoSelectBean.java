package com.dalrerio.oasmart.model;

public class PhotoSelectBean {
    public static class DataBean {
    }
}
