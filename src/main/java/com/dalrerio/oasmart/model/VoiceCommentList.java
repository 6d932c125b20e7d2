/*
 * Holds a single reply with a comment id, comment content, a success flag, a type and a
 * description, each exposed through a plain getter and setter.
 */
package com.dalrerio.oasmart.model;

public class VoiceCommentList {

    private long COMMENTID;
    /**
     * This is one String, not a collection. The class does no splitting or parsing of it.
     */
    private String COMMENTLIST;
    private boolean SUCCESS;
    /**
     * Reads 0 until set. SUCCESS likewise reads false.
     */
    private int TYPE;
    private String DESC;

    public long getCOMMENTID() {
        return COMMENTID;
    }

    public void setCOMMENTID(long COMMENTID) {
        this.COMMENTID = COMMENTID;
    }

    public String getCOMMENTLIST() {
        return COMMENTLIST;
    }

    public void setCOMMENTLIST(String COMMENTLIST) {
        this.COMMENTLIST = COMMENTLIST;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }
}
