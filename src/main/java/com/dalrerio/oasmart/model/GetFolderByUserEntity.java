package com.dalrerio.oasmart.model;

import java.util.List;

public class GetFolderByUserEntity {

    private List<Void> data;
    private Void msg;
    private int status;

    public List<Void> getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
