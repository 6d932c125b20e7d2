package com.dalrerio.oasmart.model;

import java.util.List;

public class UserReadStatisticsEntity {

    private String LOOKDATE;
    private String LOOKTIME;
    private Void PERSONICON;
    private String PERSONNAME;

    public String getLOOKDATE() {
        return LOOKDATE;
    }

    public void setLOOKDATE(String LOOKDATE) {
        this.LOOKDATE = LOOKDATE;
    }

    public String getLOOKTIME() {
        return LOOKTIME;
    }

    public void setLOOKTIME(String LOOKTIME) {
        this.LOOKTIME = LOOKTIME;
    }

    public Void getPERSONICON() {
        return PERSONICON;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public static class ResponseEntity {

        private List<UserReadStatisticsEntity> LIST;
        private boolean SUCCESS;

        public List<UserReadStatisticsEntity> getLIST() {
            return LIST;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
