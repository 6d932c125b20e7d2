/*
 * Holds one file record with an ANSID and a RESID, a type, file and thumbnail paths, a suffix and
 * a creation time. There are only plain getters and setters.
 */
package com.dalrerio.oasmart.model;

public class docHomeworkEntity {

    /**
     * ANSID and RESID are longs and read 0 when never set. A 0 cannot be told apart from an unset
     * value.
     */
    private long ANSID;
    private String FILEPATH;
    /**
     * Kept as a String, with no date parsing here.
     */
    private String CREATETIME;
    private int TYPE;
    private long RESID;
    private String THUMBNAILPATH;
    /**
     * The suffix is set separately from FILEPATH, and nothing here keeps them in step.
     */
    private String SUFFIX;

    public String getSUFFIX() {
        return SUFFIX;
    }

    public void setSUFFIX(String SUFFIX) {
        this.SUFFIX = SUFFIX;
    }

    public long getANSID() {
        return ANSID;
    }

    public void setANSID(long ANSID) {
        this.ANSID = ANSID;
    }

    public String getFILEPATH() {
        return FILEPATH;
    }

    public void setFILEPATH(String FILEPATH) {
        this.FILEPATH = FILEPATH;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public long getRESID() {
        return RESID;
    }

    public void setRESID(long RESID) {
        this.RESID = RESID;
    }

    public String getTHUMBNAILPATH() {
        return THUMBNAILPATH;
    }

    public void setTHUMBNAILPATH(String THUMBNAILPATH) {
        this.THUMBNAILPATH = THUMBNAILPATH;
    }
}
