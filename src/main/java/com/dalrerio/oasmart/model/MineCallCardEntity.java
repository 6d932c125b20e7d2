/*
 * Models a result with a SUCCESS flag and a LIST of LISTBean records. Each record holds three int
 * totals and five Strings, exposed through getters and setters.
 */
package com.dalrerio.oasmart.model;

import android.text.TextUtils;

import java.util.List;

public class MineCallCardEntity {

    private boolean SUCCESS;
    /**
     * Null until set; the getter returns this same reference.
     */
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * Static nested class, so it can be built without a MineCallCardEntity instance.
     */
    public static class LISTBean {

        /**
         * PUNCHTOTAL, JOINTOTAL and CIRCLETOTAL are ints, so each reads 0 when never set.
         */
        private int PUNCHTOTAL;
        /**
         * ACTIONID and TOPICID are held as Strings, unlike the int totals, so any numeric use
         * needs parsing outside this class.
         */
        private String ACTIONID;
        private String TOPICID;
        private int JOINTOTAL;
        private int CIRCLETOTAL;
        private String TOPICNAME;
        /**
         * ICON and INTRO are stored as given; no trimming or checks are applied.
         */
        private String ICON;
        private String INTRO;

        public int getPUNCHTOTAL() {
            if (TextUtils.isEmpty(PUNCHTOTAL+""))
                return 0;
            return PUNCHTOTAL;
        }

        public void setPUNCHTOTAL(int PUNCHTOTAL) {
            this.PUNCHTOTAL = PUNCHTOTAL;
        }

        public String getACTIONID() {
            return ACTIONID;
        }

        public void setACTIONID(String ACTIONID) {
            this.ACTIONID = ACTIONID;
        }

        public String getTOPICID() {
            return TOPICID;
        }

        public void setTOPICID(String TOPICID) {
            this.TOPICID = TOPICID;
        }

        public int getJOINTOTAL() {
            return JOINTOTAL;
        }

        public void setJOINTOTAL(int JOINTOTAL) {
            this.JOINTOTAL = JOINTOTAL;
        }

        public int getCIRCLETOTAL() {
            return CIRCLETOTAL;
        }

        public void setCIRCLETOTAL(int CIRCLETOTAL) {
            this.CIRCLETOTAL = CIRCLETOTAL;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }

        public void setTOPICNAME(String TOPICNAME) {
            this.TOPICNAME = TOPICNAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
        }
    }
}
