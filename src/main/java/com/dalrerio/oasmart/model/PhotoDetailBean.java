package com.dalrerio.oasmart.model;

public class PhotoDetailBean {
    public static class DataBean {
    }
}
