package com.dalrerio.oasmart.model;

public class LoginCheckEntity {

    private String DESC;
    private Void EAVAL;
    private int EXITCODE;
    private Void LAUNCHER;
    private Void STATES;
    private Void TARGET;
    private int TIMELONG;
    private boolean SUCCESS;

    public String getDESC() {
        return DESC;
    }

    public Void getEAVAL() {
        return EAVAL;
    }

    public int getEXITCODE() {
        return EXITCODE;
    }

    public Void getLAUNCHER() {
        return LAUNCHER;
    }

    public Void getSTATES() {
        return STATES;
    }

    public Void getTARGET() {
        return TARGET;
    }

    public int getTIMELONG() {
        return TIMELONG;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }
}
