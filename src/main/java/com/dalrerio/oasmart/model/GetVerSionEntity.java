package com.dalrerio.oasmart.model;

public class GetVerSionEntity {

    private Void DATA;

    public Void getDATA() {
        return DATA;
    }
}
