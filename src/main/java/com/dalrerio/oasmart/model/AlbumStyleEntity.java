package com.dalrerio.oasmart.model;

public class AlbumStyleEntity {
    public static class DataBean {
    }
}
