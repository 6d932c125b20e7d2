package com.dalrerio.oasmart.model;

public class PhotoListRespon {
    public static class DataBean {
    }
}
