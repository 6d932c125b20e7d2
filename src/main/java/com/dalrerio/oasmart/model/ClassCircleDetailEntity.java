/*
 * Holds the detail of one circle post as a success flag, a DESC text and one DATABean payload with
 * content, publisher, date, counter and list fields, exposed through plain getters and setters. No
 * method computes, checks or converts anything: each setter stores its argument as given, and each
 * getter returns it. Callers fill or read the outer fields first and then the payload. Related
 * fields, such as a count and its list or the separate date parts, are stored apart, and nothing
 * keeps them in step.
 */
package com.dalrerio.oasmart.model;

public class ClassCircleDetailEntity {

    private boolean SUCCESS;
    /**
     * Null until setDATA runs and independent of SUCCESS, so readers should check it before
     * dereferencing.
     */
    private DATABean DATA;
    /**
     * Present only on this wrapper, not on CircleUserInfoBean; it stays null until set.
     */
    private String DESC;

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

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    /**
     * Shares its simple name with CircleUserInfoBean.DATABean but is a separate nested type, so
     * code that uses both must qualify one of them.
     */
    public static class DATABean {

        /**
         * COMMENTLIST, PICTLIST, UPLIST and VIDEOINFO are held as single Strings, not collections.
         * Their getters return the text untouched, so any caller that needs individual items must
         * parse it.
         */
        private String COMMENTLIST;
        private String CONTENT;
        private String PICTLIST;
        /**
         * PUBLISHERID is an int while ACTIONID and KINDID are long, so copying a long id into an
         * int needs a cast that drops high bits: 2147483648L becomes -2147483648.
         */
        private int PUBLISHERID;
        private String PUBLISHERNAME;
        /**
         * PUBLISHTIME, PUBLISHDATE and PUBLISHDATEYEAR are stored separately, and setting one
         * never updates the others. A caller changing the date must set every part it relies on.
         */
        private String PUBLISHTIME;
        private int SHARECOUNT;
        private int UPCOUNT;
        private int SCORE;
        private long ACTIONID;
        private String PUBLISHDATE;
        private int PUBLISHDATEYEAR;
        private int ISSHOW;
        private int PUBLISHERTYPE;
        /**
         * COMMENTCOUNT is not derived from COMMENTLIST, nor UPCOUNT from UPLIST. Each count keeps
         * whatever was last set, which is 0 by default.
         */
        private int COMMENTCOUNT;
        private String VIDEOINFO;
        private String UPLIST;
        /**
         * ISUP and ISSHOW are ints, not booleans, so they accept any int and start at 0. No value
         * is restricted or checked here.
         */
        private int ISUP;
        private int FAVORITES;
        private String PERIODNAME;
        private long KINDID;
        private String KINDNAME;

        public String getVIDEOINFO() {
            return VIDEOINFO;
        }

        public void setVIDEOINFO(String VIDEOINFO) {
            this.VIDEOINFO = VIDEOINFO;
        }

        public String getUPLIST() {
            return UPLIST;
        }

        public void setUPLIST(String UPLIST) {
            this.UPLIST = UPLIST;
        }

        public String getCOMMENTLIST() {
            return COMMENTLIST;
        }

        public void setCOMMENTLIST(String COMMENTLIST) {
            this.COMMENTLIST = COMMENTLIST;
        }

        public String getPICTLIST() {
            return PICTLIST;
        }

        public void setPICTLIST(String PICTLIST) {
            this.PICTLIST = PICTLIST;
        }

        public long getACTIONID() {
            return ACTIONID;
        }

        public void setACTIONID(long ACTIONID) {
            this.ACTIONID = ACTIONID;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public int getPUBLISHERID() {
            return PUBLISHERID;
        }

        public void setPUBLISHERID(int PUBLISHERID) {
            this.PUBLISHERID = PUBLISHERID;
        }

        public String getPUBLISHERNAME() {
            return PUBLISHERNAME;
        }

        public void setPUBLISHERNAME(String PUBLISHERNAME) {
            this.PUBLISHERNAME = PUBLISHERNAME;
        }

        public String getPUBLISHDATE() {
            return PUBLISHDATE;
        }

        public void setPUBLISHDATE(String PUBLISHDATE) {
            this.PUBLISHDATE = PUBLISHDATE;
        }

        public int getPUBLISHDATEYEAR() {
            return PUBLISHDATEYEAR;
        }

        public void setPUBLISHDATEYEAR(int PUBLISHDATEYEAR) {
            this.PUBLISHDATEYEAR = PUBLISHDATEYEAR;
        }

        public String getPUBLISHTIME() {
            return PUBLISHTIME;
        }

        public void setPUBLISHTIME(String PUBLISHTIME) {
            this.PUBLISHTIME = PUBLISHTIME;
        }

        public int getSHARECOUNT() {
            return SHARECOUNT;
        }

        public void setSHARECOUNT(int SHARECOUNT) {
            this.SHARECOUNT = SHARECOUNT;
        }

        public int getUPCOUNT() {
            return UPCOUNT;
        }

        public void setUPCOUNT(int UPCOUNT) {
            this.UPCOUNT = UPCOUNT;
        }

        public int getCOMMENTCOUNT() {
            return COMMENTCOUNT;
        }

        public void setCOMMENTCOUNT(int COMMENTCOUNT) {
            this.COMMENTCOUNT = COMMENTCOUNT;
        }

        public int getISUP() {
            return ISUP;
        }

        public void setISUP(int ISUP) {
            this.ISUP = ISUP;
        }

        public int getSCORE() {
            return SCORE;
        }

        public void setSCORE(int SCORE) {
            this.SCORE = SCORE;
        }

        public String getPERIODNAME() {
            return PERIODNAME;
        }

        public void setPERIODNAME(String PERIODNAME) {
            this.PERIODNAME = PERIODNAME;
        }

        public long getKINDID() {
            return KINDID;
        }

        public void setKINDID(long KINDID) {
            this.KINDID = KINDID;
        }

        public int getISSHOW() {
            return ISSHOW;
        }

        public void setISSHOW(int ISSHOW) {
            this.ISSHOW = ISSHOW;
        }

        public int getPUBLISHERTYPE() {
            return PUBLISHERTYPE;
        }

        public void setPUBLISHERTYPE(int PUBLISHERTYPE) {
            this.PUBLISHERTYPE = PUBLISHERTYPE;
        }

        public String getKINDNAME() {
            return KINDNAME;
        }

        public void setKINDNAME(String KINDNAME) {
            this.KINDNAME = KINDNAME;
        }

        public int getFAVORITES() {
            return FAVORITES;
        }

        public void setFAVORITES(int FAVORITES) {
            this.FAVORITES = FAVORITES;
        }
    }
}
