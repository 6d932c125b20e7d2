package com.dalrerio.oasmart.model;

public class CheckRegiEntity {

    private Void DATA;
    private boolean SUCCESS;

    public Void getDATA() {
        return DATA;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }
}
