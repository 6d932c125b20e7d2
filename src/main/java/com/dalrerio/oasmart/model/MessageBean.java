/*
 * Models a result holding a SUCCESS flag and a LIST of LISTBean records, each a flat set of fields
 * exposed through paired getters and setters. Nothing is computed or checked. Every getter returns
 * exactly the value last set, or the Java default when none was set.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class MessageBean {


    private boolean SUCCESS;
    /**
     * Null until set; an empty list and a missing list are distinct states here.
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
     * Static nested class, so instances can be created without an enclosing MessageBean.
     * Identifiers are typed unevenly: CREATEID is an int, MID and ID are longs, and WORKID is a
     * String, so values passed between them need conversion.
     */
    public static class LISTBean {

        private int CREATEID;
        private String GLOBALRESP;
        private String WORKID;
        private String WORKNAME;
        private String TYPE;
        private String IMGPATH;
        private int NUM;
        private long MID;
        /**
         * Held as an int rather than a boolean, so any integer can be stored, and an unset value
         * reads 0.
         */
        private int IS_DEL;
        private long ID;
        private String CONTENT;
        private String CREATENAME;
        /**
         * CREATEDATE and CREATETIME are separate Strings; no parsing or validation happens here,
         * so their format is whatever the source supplied.
         */
        private String CREATEDATE;
        private String CREATETIME;

        public String getWORKNAME() {
            return WORKNAME;
        }

        public void setWORKNAME(String WORKNAME) {
            this.WORKNAME = WORKNAME;
        }

        public String getWORKID() {
            return WORKID;
        }

        public void setWORKID(String WORKID) {
            this.WORKID = WORKID;
        }

        public String getGLOBALRESP() {
            return GLOBALRESP;
        }

        public void setGLOBALRESP(String GLOBALRESP) {
            this.GLOBALRESP = GLOBALRESP;
        }

        public int getCREATEID() {
            return CREATEID;
        }

        public void setCREATEID(int CREATEID) {
            this.CREATEID = CREATEID;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public String getCREATENAME() {
            return CREATENAME;
        }

        public void setCREATENAME(String CREATENAME) {
            this.CREATENAME = CREATENAME;
        }

        public int getNUM() {
            return NUM;
        }

        public void setNUM(int NUM) {
            this.NUM = NUM;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public void setCREATEDATE(String CREATEDATE) {
            this.CREATEDATE = CREATEDATE;
        }

        public long getMID() {
            return MID;
        }

        public void setMID(long MID) {
            this.MID = MID;
        }

        public int getIS_DEL() {
            return IS_DEL;
        }

        public void setIS_DEL(int IS_DEL) {
            this.IS_DEL = IS_DEL;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
    }
}
