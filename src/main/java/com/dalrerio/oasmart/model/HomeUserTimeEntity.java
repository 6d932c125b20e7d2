/*
 * Holds a response of a success flag and one DATABean with two string-valued times, an int
 * QUESTIME and two id and name pairs, all plain fields with accessors and no logic.
 */
package com.dalrerio.oasmart.model;

public class HomeUserTimeEntity {

    /**
     * Null until set, so nested getters must be guarded against a response without DATA.
     */
    private DATABean DATA;
    private boolean SUCCESS;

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

    public static class DATABean {

        /**
         * AVGTIME and USERTIME are Strings while QUESTIME is an int, so any arithmetic across them
         * must parse the strings first; no parsing happens here.
         */
        private String AVGTIME;
        private String USERTIME;
        /**
         * Each id and name pair is filled through separate setters, so nothing keeps the two
         * halves matched; an unset id reads as 0 and an unset name as null.
         */
        private int LASTCHILDID;
        private String LASTCHILDNAME;
        private int QUESTIME;
        private int TOPCHILDID;
        private String TOPCHILDNAME;

        public String getAVGTIME() {
            return AVGTIME;
        }

        public void setAVGTIME(String AVGTIME) {
            this.AVGTIME = AVGTIME;
        }

        public String getUSERTIME() {
            return USERTIME;
        }

        public void setUSERTIME(String USERTIME) {
            this.USERTIME = USERTIME;
        }

        public int getLASTCHILDID() {
            return LASTCHILDID;
        }

        public void setLASTCHILDID(int LASTCHILDID) {
            this.LASTCHILDID = LASTCHILDID;
        }

        public String getLASTCHILDNAME() {
            return LASTCHILDNAME;
        }

        public void setLASTCHILDNAME(String LASTCHILDNAME) {
            this.LASTCHILDNAME = LASTCHILDNAME;
        }

        public int getQUESTIME() {
            return QUESTIME;
        }

        public void setQUESTIME(int QUESTIME) {
            this.QUESTIME = QUESTIME;
        }

        public String getTOPCHILDNAME() {
            return TOPCHILDNAME;
        }

        public void setTOPCHILDNAME(String TOPCHILDNAME) {
            this.TOPCHILDNAME = TOPCHILDNAME;
        }

        public int getTOPCHILDID() {
            return TOPCHILDID;
        }

        public void setTOPCHILDID(int TOPCHILDID) {
            this.TOPCHILDID = TOPCHILDID;
        }
    }
}
