/*
 * Holds one decoded response as a success flag plus a list of LISTBean records, each a flat set of
 * fields with plain getters and setters and no logic. Both levels implement Serializable, so a
 * whole response can be written with Java serialization and passed on as one object. That only
 * succeeds if every object reachable from it is serializable too, including the comment entities
 * held in each record. Nothing here checks, derives or links values: each field keeps whatever was
 * last set, primitives default to zero or false and references to null.
 */
package com.dalrerio.oasmart.model;

import java.io.Serializable;
import java.util.List;

public class HomeDetailEntity implements Serializable {

    /**
     * False until set, so a response whose flag was never filled in cannot be told apart from one
     * that explicitly carried false.
     */
    private boolean SUCCESS;
    /**
     * Null until set, so callers that iterate it must handle null as well as an empty list.
     */
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns the stored reference, not a copy: adding or removing items through it changes this
     * entity for every holder, and it is null if setLIST was never called.
     */
    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * Static nested class, so records exist without an outer instance; it must stay Serializable,
     * since serializing the outer object also serializes every element of LIST.
     */
    public static class LISTBean implements Serializable{
        /**
         * Identifiers are primitive longs and ints, so an absent value reads as 0 and cannot be
         * told apart from a real 0.
         */
        private long SANSID;
        private long ANSID;
        private long QUESID;
        private int GROUPID;
        private String GROUPNAME;
        private int CHILDID;
        private String CHILDNAME;
        private String CHILDICON;
        private int PARENTID;
        private String PARENTNAME;
        /**
         * SUBMITTIME and SUBMITDATE are kept as raw strings; no parsing or formatting happens in
         * this class.
         */
        private String SUBMITTIME;
        private String SUBMITDATE;
        private String ANSVAL;
        private int CORRECTSTATUS;
        /**
         * The only mixed-case field name; its accessors are getCorrectFILELIST and
         * setCorrectFILELIST, and anything that matches by name must use this exact spelling.
         */
        private String CorrectFILELIST;
        private int COMMENTCOUNT;
        /**
         * UPCOUNT is not computed from UPLIST, nor COMMENTCOUNT from either comment field; each
         * setter stores only its own value.
         */
        private String UPLIST;
        private int UPCOUNT;
        private int ISUP;
        private String ANSFILELIST;
        /**
         * COMMENTLIST, a String, and commentList, a typed list, are separate fields that differ
         * only in case; setting one leaves the other unchanged.
         */
        private String COMMENTLIST;
        /**
         * Serializing a LISTBean whose list is non-null throws NotSerializableException unless
         * ClassCircleEntity.CommentEntity is itself Serializable.
         */
        private List<ClassCircleEntity.CommentEntity> commentList;
        private int AGENCIES;

        /**
         * Separate from the outer SUCCESS flag; setting one never touches the other.
         */
        private boolean SUCCESS;

        private String CHECKWAY;
        private int ISVISIBLE;

        public int getISVISIBLE() {
            return ISVISIBLE;
        }

        public void setISVISIBLE(int ISVISIBLE) {
            this.ISVISIBLE = ISVISIBLE;
        }

        public String getCHECKWAY() {
            return CHECKWAY;
        }

        public void setCHECKWAY(String CHECKWAY) {
            this.CHECKWAY = CHECKWAY;
        }

        public int getAGENCIES() {
            return AGENCIES;
        }

        public void setAGENCIES(int AGENCIES) {
            this.AGENCIES = AGENCIES;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        /**
         * Ordinary instance fields despite being declared among the accessors; courseid is a
         * String while the other ids in this record are numeric.
         */
        private String course;
        private String courseid;

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCorrectFILELIST() {
            return CorrectFILELIST;
        }

        public void setCorrectFILELIST(String CorrectFILELIST) {
            this.CorrectFILELIST = CorrectFILELIST;
        }
        public List<ClassCircleEntity.CommentEntity> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<ClassCircleEntity.CommentEntity> commentList) {
            this.commentList = commentList;
        }


        public long getANSID() {
            return ANSID;
        }

        public void setANSID(long ANSID) {
            this.ANSID = ANSID;
        }

        public long getSANSID() {
            return SANSID;
        }

        public void setSANSID(long SANSID) {
            this.SANSID = SANSID;
        }

        public long getQUESID() {
            return QUESID;
        }

        public void setQUESID(long QUESID) {
            this.QUESID = QUESID;
        }

        public int getGROUPID() {
            return GROUPID;
        }

        public void setGROUPID(int GROUPID) {
            this.GROUPID = GROUPID;
        }

        public String getGROUPNAME() {
            return GROUPNAME;
        }

        public void setGROUPNAME(String GROUPNAME) {
            this.GROUPNAME = GROUPNAME;
        }

        public int getCHILDID() {
            return CHILDID;
        }

        public void setCHILDID(int CHILDID) {
            this.CHILDID = CHILDID;
        }

        public String getCHILDNAME() {
            return CHILDNAME;
        }

        public void setCHILDNAME(String CHILDNAME) {
            this.CHILDNAME = CHILDNAME;
        }

        public String getCHILDICON() {
            return CHILDICON;
        }

        public void setCHILDICON(String CHILDICON) {
            this.CHILDICON = CHILDICON;
        }

        public int getPARENTID() {
            return PARENTID;
        }

        public void setPARENTID(int PARENTID) {
            this.PARENTID = PARENTID;
        }

        public String getPARENTNAME() {
            return PARENTNAME;
        }

        public void setPARENTNAME(String PARENTNAME) {
            this.PARENTNAME = PARENTNAME;
        }

        public String getSUBMITTIME() {
            return SUBMITTIME;
        }

        public void setSUBMITTIME(String SUBMITTIME) {
            this.SUBMITTIME = SUBMITTIME;
        }

        public String getSUBMITDATE() {
            return SUBMITDATE;
        }

        public void setSUBMITDATE(String SUBMITDATE) {
            this.SUBMITDATE = SUBMITDATE;
        }

        public String getANSVAL() {
            return ANSVAL;
        }

        public void setANSVAL(String ANSVAL) {
            this.ANSVAL = ANSVAL;
        }

        public int getCORRECTSTATUS() {
            return CORRECTSTATUS;
        }

        public void setCORRECTSTATUS(int CORRECTSTATUS) {
            this.CORRECTSTATUS = CORRECTSTATUS;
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

        public int getISUP() {
            return ISUP;
        }

        public void setISUP(int ISUP) {
            this.ISUP = ISUP;
        }

        public String getANSFILELIST() {
            return ANSFILELIST;
        }

        public void setANSFILELIST(String ANSFILELIST) {
            this.ANSFILELIST = ANSFILELIST;
        }
    }
}
