/*
 * Holds a reply with a success flag and a flat LIST of entries, each with ids, names, an image
 * path, counts and a creation date and time. Entries mix types: TOTAL and DAYS are strings while
 * NUM is an int, and ID is a long while USERID, ORGID and FANSID are ints. Callers check isSUCCESS
 * and then getLIST, which is null until setLIST runs.
 */
package com.dalrerio.oasmart.model;

import java.util.List;


public class FansBean {

    private boolean SUCCESS;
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
     * Static nested so callers can build entries without a FansBean; every field is independent
     * and none is validated.
     */
    public static class LISTBean {
        private String CREATEDATE;
        /**
         * TOTAL and DAYS are Strings even when numeric, so adding them needs Integer.parseInt,
         * which throws NumberFormatException on null or non-numeric text; as text, "10" also sorts
         * before "9".
         */
        private String TOTAL;
        private String DAYS;
        /**
         * VIEWID is a String, unlike the int and long ids below, so matching it against them needs
         * a conversion.
         */
        private String VIEWID;
        private String VIEWNAME;
        private String CREATETIME;
        private int FANSID;
        private int ORGID;
        private String IMGPATH;
        /**
         * NUM is an int and reads 0 when never set, which is indistinguishable from a real 0.
         */
        private int NUM;
        private int USERID;
        private long ID;
        private int ROLECODE;
        private String FANSNAME;

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public void setCREATEDATE(String CREATEDATE) {
            this.CREATEDATE = CREATEDATE;
        }

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getDAYS() {
            return DAYS;
        }

        public void setDAYS(String DAYS) {
            this.DAYS = DAYS;
        }

        public String getVIEWID() {
            return VIEWID;
        }

        public void setVIEWID(String VIEWID) {
            this.VIEWID = VIEWID;
        }

        public String getVIEWNAME() {
            return VIEWNAME;
        }

        public void setVIEWNAME(String VIEWNAME) {
            this.VIEWNAME = VIEWNAME;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public int getFANSID() {
            return FANSID;
        }

        public void setFANSID(int FANSID) {
            this.FANSID = FANSID;
        }

        public int getORGID() {
            return ORGID;
        }

        public void setORGID(int ORGID) {
            this.ORGID = ORGID;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public int getNUM() {
            return NUM;
        }

        public void setNUM(int NUM) {
            this.NUM = NUM;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public int getROLECODE() {
            return ROLECODE;
        }

        public void setROLECODE(int ROLECODE) {
            this.ROLECODE = ROLECODE;
        }

        public String getFANSNAME() {
            return FANSNAME;
        }

        public void setFANSNAME(String FANSNAME) {
            this.FANSNAME = FANSNAME;
        }
    }
}
