/*
 * Holds a reply with a success flag, a description and a list of file records. Each FILELISTBean
 * carries a numeric RESID, a DOCID, a file key, a name, a suffix, a type, a creation time, and
 * thumbnail and file paths. All of these are stored and returned with plain getters and setters.
 * No method checks or derives any value.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class VoiceBean {

    private boolean SUCCESS;
    private String DESC;
    /**
     * Null until setFILELIST is called. The getter returns the stored reference, not a copy.
     */
    private List<FILELISTBean> FILELIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public List<FILELISTBean> getFILELIST() {
        return FILELIST;
    }

    public void setFILELIST(List<FILELISTBean> FILELIST) {
        this.FILELIST = FILELIST;
    }

    public static class FILELISTBean {

        /**
         * RESID is a long and reads 0 when never set, whereas DOCID is a String and reads null.
         */
        private long RESID;
        private String DOCID;
        private String FILEKEY;
        private String FILENAME;
        /**
         * The suffix is kept apart from FILENAME, and nothing here keeps the two consistent.
         */
        private String SUFFIX;
        private int TYPE;
        /**
         * The creation time stays a String. No date parsing or format check happens in this class.
         */
        private String CREATETIME;
        private String THUMBNAILPATH;
        /**
         * Both paths are stored as given, with no validation of format or existence.
         */
        private String FILEPATH;

        public long getRESID() {
            return RESID;
        }

        public void setRESID(long RESID) {
            this.RESID = RESID;
        }

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getFILEKEY() {
            return FILEKEY;
        }

        public void setFILEKEY(String FILEKEY) {
            this.FILEKEY = FILEKEY;
        }

        public String getFILENAME() {
            return FILENAME;
        }

        public void setFILENAME(String FILENAME) {
            this.FILENAME = FILENAME;
        }

        public String getSUFFIX() {
            return SUFFIX;
        }

        public void setSUFFIX(String SUFFIX) {
            this.SUFFIX = SUFFIX;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public String getTHUMBNAILPATH() {
            return THUMBNAILPATH;
        }

        public void setTHUMBNAILPATH(String THUMBNAILPATH) {
            this.THUMBNAILPATH = THUMBNAILPATH;
        }

        public String getFILEPATH() {
            return FILEPATH;
        }

        public void setFILEPATH(String FILEPATH) {
            this.FILEPATH = FILEPATH;
        }
    }
}
