/*
 * Holds a file-list reply: a success flag, a description and FILELIST entries that each describe
 * one file. Each entry holds type, creation time, document id, key, name, suffix, download and
 * thumbnail paths, a homework id, a resource id, size and three source fields. The upper-case
 * fields follow the reply's keys, while fileSize and the source fields use camel case. Callers
 * check isSUCCESS, may show DESC, then read getFILELIST, which is null until set.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 资源实体类
 */


public class FileListEntity {

    /**
     * SUCCESS : true
     * DESC : 操作成功!
     * FILELIST : [{"TYPE":3,"CREATETIME":"2017-02-23 03:50:31","DOCID":"1702237947","FILEKEY":"2017022354300000.jpg","FILENAME":"340.jpg","SUFFIX":"JPG"}]
     */

    private boolean SUCCESS;
    private String DESC;
    /**
     * Null until setFILELIST runs, so an absent list and an empty one differ: null versus size 0.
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

    /**
     * Static nested so entries can be built alone; no field depends on another, and nothing checks
     * that SUFFIX matches the end of FILENAME.
     */
    public static class FILELISTBean {
        /**
         * TYPE : 3
         * CREATETIME : 2017-02-23 03:50:31
         * DOCID : 1702237947
         * FILEKEY : 2017022354300000.jpg
         * FILENAME : 340.jpg
         * SUFFIX : JPG
         */

        private int TYPE;
        private String CREATETIME;
        private String DOCID;
        private String FILEKEY;
        private String FILENAME;
        /**
         * Stored as given with no case change, so comparing it with lowercase extensions needs
         * equalsIgnoreCase.
         */
        private String SUFFIX;
        private String FILEPATH; //下载地址
        private String THUMBNAILPATH;//缩略图地址
        /**
         * QUESID is a String while RESID is a long, so the two ids cannot be compared without
         * converting one.
         */
        private String QUESID; // 作业id
        private long RESID;//资源id
        /**
         * A String, so any arithmetic on sizes needs parsing first; this class fixes no unit.
         */
        private String fileSize;
        /**
         * sourceType, sourceName and sourceId are set independently; setting one leaves the others
         * as they were, null by default.
         */
        private String sourceType;
        private String sourceName;
        private String sourceId;

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getQUESID() {
            return QUESID;
        }

        public void setQUESID(String QUESID) {
            this.QUESID = QUESID;
        }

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
