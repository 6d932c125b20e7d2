package com.dalrerio.oasmart.model;

public class AutoPhotoByCircleEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
