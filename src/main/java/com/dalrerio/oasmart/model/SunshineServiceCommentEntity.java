/*
 * Holds one comment record and, in the nested ResponseEntity, a result wrapper that pairs a
 * success flag and a description with a list of such records. A record has an id, the id of the
 * topic it belongs to, its text, the publisher's id, name and icon string, and a date and a time
 * kept as two separate strings. Every accessor only reads or writes its own field, with no
 * checking or conversion.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class SunshineServiceCommentEntity {

    /**
     * The long fields default to 0 and the String fields to null until their setters run.
     */
    private long ID;
    private long TOPICID;
    private String CONTENT;
    private long PUBLISHERID;
    private String PUBLISHERNAME;
    private String PUBLISHERICON;
    private String PUBLISHDATE;
    private String PUBLISHTIME;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getTOPICID() {
        return TOPICID;
    }

    public void setTOPICID(long TOPICID) {
        this.TOPICID = TOPICID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(long PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public void setPUBLISHERNAME(String PUBLISHERNAME) {
        this.PUBLISHERNAME = PUBLISHERNAME;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public void setPUBLISHERICON(String PUBLISHERICON) {
        this.PUBLISHERICON = PUBLISHERICON;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    /**
     * Callers should test isSUCCESS before using getLIST: LIST stays null until setLIST is called,
     * and SUCCESS reads false until set.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private String DESC;
        private List<SunshineServiceCommentEntity> LIST;

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        /**
         * Returns the stored list itself, with no copy, so changes made through it are seen by
         * every holder of this wrapper.
         */
        public List<SunshineServiceCommentEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<SunshineServiceCommentEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
