package com.dalrerio.oasmart.model;

public class MessSetEntity {

    private Void DATA;
    private String DESC;
    private boolean SUCCESS;

    public Void getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }
}
