/*
 * Models one entry as flat fields with getters and setters. The nested ResponseEntity wraps a list
 * of these entries together with SUCCESS and DESC.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class MessageBoardEntity {

    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private String PUBLISHNAME;
    private int NUM;
    /**
     * PUBLISHID is a long, while NUM and USERTYPE are ints. Unset numeric fields read 0 and unset
     * Strings read null.
     */
    private long PUBLISHID;
    private int USERTYPE;
    private String CONTENT;
    private String PUBLISHICO;
    private String TYPE;

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public String getPUBLISHNAME() {
        return PUBLISHNAME;
    }

    public void setPUBLISHNAME(String PUBLISHNAME) {
        this.PUBLISHNAME = PUBLISHNAME;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public long getPUBLISHID() {
        return PUBLISHID;
    }

    public void setPUBLISHID(long PUBLISHID) {
        this.PUBLISHID = PUBLISHID;
    }

    public int getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(int USERTYPE) {
        this.USERTYPE = USERTYPE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getPUBLISHICO() {
        return PUBLISHICO;
    }

    public void setPUBLISHICO(String PUBLISHICO) {
        this.PUBLISHICO = PUBLISHICO;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Static and final, so it cannot be subclassed. Its DATA list holds instances of the outer
     * class, letting one type describe both the envelope and its items.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        /**
         * Null until set. The setter stores the reference and the getter returns it, so changes
         * made to the returned list are seen by this object.
         */
        private List<MessageBoardEntity> DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<MessageBoardEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<MessageBoardEntity> DATA) {
            this.DATA = DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

    }

}
