/*
 * Records one reader with name, icon, look date and look time, plus a reply wrapper that lists
 * readers. Name, date and time have setters, so they can be rewritten after the reply is read,
 * while the icon cannot.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One reader of a notice or homework.
 */
public class UserReadStatisticsEntity {

    private String PERSONNAME;
    private String PERSONICON;
    private String LOOKDATE;
    private String LOOKTIME;

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public String getPERSONICON() {
        return PERSONICON;
    }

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

    public static final class ResponseEntity {

        private boolean SUCCESS;
        /**
         * The list comes under LIST rather than DATA, unlike the other wrappers, and stays null
         * unless the reply fills it.
         */
        private List<UserReadStatisticsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserReadStatisticsEntity> getLIST() {
            return LIST;
        }
    }
}
