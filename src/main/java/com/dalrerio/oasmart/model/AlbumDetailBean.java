package com.dalrerio.oasmart.model;

public class AlbumDetailBean {
    public static class DataBean {
    }
}
