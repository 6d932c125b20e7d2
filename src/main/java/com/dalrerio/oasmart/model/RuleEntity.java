/*
 * Holds a SUCCESS flag and one DATABean with a schedule rule: start and end times, working days,
 * position and address fields, offsets and two note texts. Almost every value is kept as a String,
 * so numeric values come back as text and any arithmetic on them needs a parse first.
 */
package com.dalrerio.oasmart.model;

public class RuleEntity {

    private boolean SUCCESS;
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
     * ORGID is the only numeric field; ATTID and every other value, including the sample's 1 and
     * 200, are held as Strings.
     */
    public static class DATABean {
        /**
         * ATTID : 1
         * ORGID : 0
         * ONTIME : 08:00
         * OFFTIME : 17:00
         * WORKDATE : 1-2-3-4-5
         * ATTPOSITION :
         * ATTADDRESS :
         * ATTOFFSET : 200
         * BEFORETIME : 1
         * AFTERTIME : 1
         * ATTRULE : 不能抽烟不能抽烟
         * ATTREMARK : 考勤备注信息
         * UNWORKDATE : []
         */

        private String ISWORKDATE;

        private String ATTID;
        private int ORGID;
        /**
         * ONTIME and OFFTIME are clock texts like 08:00 and 17:00; compared as Strings they order
         * correctly only while both use two-digit hours, since "8:00" would sort after "17:00".
         */
        private String ONTIME;
        private String OFFTIME;
        /**
         * WORKDATE keeps the working days as one hyphen-joined string such as 1-2-3-4-5, not as a
         * list; splitting on '-' gives its five parts.
         */
        private String WORKDATE;
        private String ATTPOSITION;
        private String ATTADDRESS;
        /**
         * ATTOFFSET, BEFORETIME and AFTERTIME hold numbers as text (samples 200, 1, 1) and carry
         * no unit in this class.
         */
        private String ATTOFFSET;
        private String BEFORETIME;
        private String AFTERTIME;
        private String ATTRULE;
        private String ATTREMARK;

        /**
         * ISWORKDATE is absent from the sample above and is a String rather than a boolean, so it
         * holds whatever text it was given.
         */
        public String getISWORKDATE() {
            return ISWORKDATE;
        }

        public void setISWORKDATE(String ISWORKDATE) {
            this.ISWORKDATE = ISWORKDATE;
        }

        /**
         * Declared after the ISWORKDATE accessors; field position has no effect on behaviour.
         */
        private String UNWORKDATE;

        public String getATTID() {
            return ATTID;
        }

        public void setATTID(String ATTID) {
            this.ATTID = ATTID;
        }

        public int getORGID() {
            return ORGID;
        }

        public void setORGID(int ORGID) {
            this.ORGID = ORGID;
        }

        public String getONTIME() {
            return ONTIME;
        }

        public void setONTIME(String ONTIME) {
            this.ONTIME = ONTIME;
        }

        public String getOFFTIME() {
            return OFFTIME;
        }

        public void setOFFTIME(String OFFTIME) {
            this.OFFTIME = OFFTIME;
        }

        public String getWORKDATE() {
            return WORKDATE;
        }

        public void setWORKDATE(String WORKDATE) {
            this.WORKDATE = WORKDATE;
        }

        public String getATTPOSITION() {
            return ATTPOSITION;
        }

        public void setATTPOSITION(String ATTPOSITION) {
            this.ATTPOSITION = ATTPOSITION;
        }

        public String getATTADDRESS() {
            return ATTADDRESS;
        }

        public void setATTADDRESS(String ATTADDRESS) {
            this.ATTADDRESS = ATTADDRESS;
        }

        public String getATTOFFSET() {
            return ATTOFFSET;
        }

        public void setATTOFFSET(String ATTOFFSET) {
            this.ATTOFFSET = ATTOFFSET;
        }

        public String getBEFORETIME() {
            return BEFORETIME;
        }

        public void setBEFORETIME(String BEFORETIME) {
            this.BEFORETIME = BEFORETIME;
        }

        public String getAFTERTIME() {
            return AFTERTIME;
        }

        public void setAFTERTIME(String AFTERTIME) {
            this.AFTERTIME = AFTERTIME;
        }

        public String getATTRULE() {
            return ATTRULE;
        }

        public void setATTRULE(String ATTRULE) {
            this.ATTRULE = ATTRULE;
        }

        public String getATTREMARK() {
            return ATTREMARK;
        }

        public void setATTREMARK(String ATTREMARK) {
            this.ATTREMARK = ATTREMARK;
        }

        public String getUNWORKDATE() {
            return UNWORKDATE;
        }

        public void setUNWORKDATE(String UNWORKDATE) {
            this.UNWORKDATE = UNWORKDATE;
        }
    }
}
