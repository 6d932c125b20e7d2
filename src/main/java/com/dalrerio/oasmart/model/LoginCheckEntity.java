/*
 * Holds the start-up check reply: SUCCESS and DESC, an exit code, the launcher image, the TARGET,
 * STATES and EAVAL strings, and how long the launcher page stays.
 */
package com.dalrerio.oasmart.model;

/**
 * Reply of the login check at app start: EXITCODE and the welcome page to show.
 */
public class LoginCheckEntity {

    private boolean SUCCESS;
    private String DESC;
    private int EXITCODE; //0 正常
    private String LAUNCHER; //启动页图片
    private String TARGET;
    private String STATES;
    private String EAVAL;
    /**
     * An int with no initializer, so it is zero when nothing sets it.
     */
    private int TIMELONG; //启动页停留秒数

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public int getEXITCODE() {
        return EXITCODE;
    }

    public String getLAUNCHER() {
        return LAUNCHER;
    }

    public String getTARGET() {
        return TARGET;
    }

    public String getSTATES() {
        return STATES;
    }

    public String getEAVAL() {
        return EAVAL;
    }

    public int getTIMELONG() {
        return TIMELONG;
    }
}
