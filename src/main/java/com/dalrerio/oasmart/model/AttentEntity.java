/*
 * Carries a reply made of a success flag and a DATABean of nine String fields, each tied by its
 * note to one kind of attendance status. No field is parsed or split here; callers get the raw
 * strings, or null when a key was absent.
 */
package com.dalrerio.oasmart.model;

public class AttentEntity {

    private boolean SUCCESS;
    /**
     * DATA stays null when the reply has none, so reading any status string needs a null check
     * first.
     */
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Accessors appear in an order that differs from the fields, with PUNCHS first; order affects
     * neither storage nor lookup.
     */
    public static class DATABean {
        private String PUNCHDATES;//用来判断补卡
        private String LEAVEDATES;//用来判断请假
        /**
         * Unlike its neighbours this field carries no note; like them it is stored and returned
         * unchanged.
         */
        private String ABSENTDATES;
        private String OUTDATES;//用来判断外出
        private String LATEDATES;//用来判断迟到
        private String LEAVEEARLYDATES;//用来判断早退
        private String PUNCHS;//用来判断正常打卡
        private String UNPUNCHS;//用来判断未打卡
        private String MALPOSITIONS;//用来判断位置异常打卡

        public String getPUNCHS() {
            return PUNCHS;
        }

        public void setPUNCHS(String PUNCHS) {
            this.PUNCHS = PUNCHS;
        }

        public String getPUNCHDATES() {
            return PUNCHDATES;
        }

        public void setPUNCHDATES(String PUNCHDATES) {
            this.PUNCHDATES = PUNCHDATES;
        }

        public String getLEAVEDATES() {
            return LEAVEDATES;
        }

        public void setLEAVEDATES(String LEAVEDATES) {
            this.LEAVEDATES = LEAVEDATES;
        }

        public String getABSENTDATES() {
            return ABSENTDATES;
        }

        public void setABSENTDATES(String ABSENTDATES) {
            this.ABSENTDATES = ABSENTDATES;
        }

        public String getOUTDATES() {
            return OUTDATES;
        }

        public void setOUTDATES(String OUTDATES) {
            this.OUTDATES = OUTDATES;
        }

        public String getLATEDATES() {
            return LATEDATES;
        }

        public void setLATEDATES(String LATEDATES) {
            this.LATEDATES = LATEDATES;
        }

        public String getLEAVEEARLYDATES() {
            return LEAVEEARLYDATES;
        }

        public void setLEAVEEARLYDATES(String LEAVEEARLYDATES) {
            this.LEAVEEARLYDATES = LEAVEEARLYDATES;
        }

        public String getUNPUNCHS() {
            return UNPUNCHS;
        }

        public void setUNPUNCHS(String UNPUNCHS) {
            this.UNPUNCHS = UNPUNCHS;
        }

        public String getMALPOSITIONS() {
            return MALPOSITIONS;
        }

        public void setMALPOSITIONS(String MALPOSITIONS) {
            this.MALPOSITIONS = MALPOSITIONS;
        }
    }
}
