/*
 * Holds one result with three parts: a success flag, a single DATA summary with an int total and a
 * dates string, and a LIST of rows. Each row carries child and user ids and names, a punch number,
 * punch dates and count strings, NP, LP and a row number. Getters and setters only store and
 * return values, and DATA and LIST stay null and SUCCESS false until set.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class TimeSelectEntity {

    private boolean SUCCESS;
    /**
     * DATA is one object, not a list, while LIST carries the rows, so a caller reading both must
     * null-check each one separately.
     */
    private DATABean DATA;
    private List<LISTBean> LIST;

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

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * TOTAL is an int that defaults to 0, and DATES is a single String with no parsing applied
     * here.
     */
    public static class DATABean {

        private int TOTAL;
        private String DATES;

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getDATES() {
            return DATES;
        }

        public void setDATES(String DATES) {
            this.DATES = DATES;
        }
    }

    /**
     * PUNCHNUM is an int while PUNCHCNT and PUNCHDATES are Strings, so any arithmetic on the
     * latter needs the caller to parse them first.
     */
    public static class LISTBean {

        private int CHILDID;
        private String CHILDNAME;
        private int PUNCHNUM;
        private String PUNCHDATES;
        private String PUNCHCNT;
        private int NP;
        private int LP;
        private int USERID;
        private String USERNAME;
        /**
         * ROWNUMS is stored as given, and nothing here ties it to the row's position in LIST.
         */
        private int ROWNUMS;

        public int getCHILDID() {
            return CHILDID;
        }

        public void setCHILDID(int CHILDID) {
            this.CHILDID = CHILDID;
        }

        public String getCHILDNAME() {
            return CHILDNAME;
        }

        public void setCHILDNAME(String CHILDNAME) {
            this.CHILDNAME = CHILDNAME;
        }

        public int getPUNCHNUM() {
            return PUNCHNUM;
        }

        public void setPUNCHNUM(int PUNCHNUM) {
            this.PUNCHNUM = PUNCHNUM;
        }

        public String getPUNCHDATES() {
            return PUNCHDATES;
        }

        public void setPUNCHDATES(String PUNCHDATES) {
            this.PUNCHDATES = PUNCHDATES;
        }

        public String getPUNCHCNT() {
            return PUNCHCNT;
        }

        public void setPUNCHCNT(String PUNCHCNT) {
            this.PUNCHCNT = PUNCHCNT;
        }

        public int getNP() {
            return NP;
        }

        public void setNP(int NP) {
            this.NP = NP;
        }

        public int getLP() {
            return LP;
        }

        public void setLP(int LP) {
            this.LP = LP;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public int getROWNUMS() {
            return ROWNUMS;
        }

        public void setROWNUMS(int ROWNUMS) {
            this.ROWNUMS = ROWNUMS;
        }
    }
}
