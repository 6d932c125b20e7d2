package com.dalrerio.oasmart.model;

public class AlbumBean {
    public static class DataBean {
    }
}
