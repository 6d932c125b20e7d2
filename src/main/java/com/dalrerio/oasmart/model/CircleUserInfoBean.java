/*
 * Holds a user's circle profile as a success flag plus one DATABean payload of text fields and
 * integer counters, with plain getters and setters and no other logic. Callers set or read the
 * outer flag and payload first, then the payload's fields. Nothing checks, converts or links any
 * values.
 */
package com.dalrerio.oasmart.model;

public class CircleUserInfoBean {

    /**
     * Starts false, so an object whose flag was never set reads as unsuccessful.
     */
    private boolean SUCCESS;
    /**
     * Null until setDATA is called. Readers of getDATA must handle null even when SUCCESS is true,
     * since nothing ties the two together.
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
     * Nested static type, so its full name is CircleUserInfoBean.DATABean and it is a different
     * type from ClassCircleDetailEntity.DATABean despite the same simple name. Code that uses both
     * must qualify one of them.
     */
    public static class DATABean {

        private String GIMG;
        private boolean NOTICE;
        private String SEX;
        private String USERNAME;
        /**
         * Kept as a String while NOTICE is a boolean, so its values are compared as text, not
         * tested as a flag.
         */
        private String ISFOLLOWED;
        /**
         * The int counters start at 0, so an unset count can't be told apart from a real zero.
         */
        private int FOLLOWTOTAL;
        private int MESSAGETOTAL;
        private String IMGPATH;
        private int VIEWTOTAL;
        private int CIRCLETOTAL;
        private int USERID;
        private int FANSTOTAL;

        public String getGIMG() {
            return GIMG;
        }

        public void setGIMG(String GIMG) {
            this.GIMG = GIMG;
        }

        /**
         * Read with a get prefix, unlike isSUCCESS on the outer class, so callers must use
         * getNOTICE.
         */
        public boolean getNOTICE() {
            return NOTICE;
        }

        public void setNOTICE(boolean NOTICE) {
            this.NOTICE = NOTICE;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getISFOLLOWED() {
            return ISFOLLOWED;
        }

        public void setISFOLLOWED(String ISFOLLOWED) {
            this.ISFOLLOWED = ISFOLLOWED;
        }

        public int getFOLLOWTOTAL() {
            return FOLLOWTOTAL;
        }

        public void setFOLLOWTOTAL(int FOLLOWTOTAL) {
            this.FOLLOWTOTAL = FOLLOWTOTAL;
        }

        public int getMESSAGETOTAL() {
            return MESSAGETOTAL;
        }

        public void setMESSAGETOTAL(int MESSAGETOTAL) {
            this.MESSAGETOTAL = MESSAGETOTAL;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public int getVIEWTOTAL() {
            return VIEWTOTAL;
        }

        public void setVIEWTOTAL(int VIEWTOTAL) {
            this.VIEWTOTAL = VIEWTOTAL;
        }

        public int getCIRCLETOTAL() {
            return CIRCLETOTAL;
        }

        public void setCIRCLETOTAL(int CIRCLETOTAL) {
            this.CIRCLETOTAL = CIRCLETOTAL;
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

        public int getFANSTOTAL() {
            return FANSTOTAL;
        }

        public void setFANSTOTAL(int FANSTOTAL) {
            this.FANSTOTAL = FANSTOTAL;
        }
    }
}
