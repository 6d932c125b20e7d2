package com.dalrerio.oasmart.model;

public class AlbumStyleDetailEntity {

    private Void data;
    private Void msg;
    private int status;

    public Void getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
