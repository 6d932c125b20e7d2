/*
 * Holds one homework listing result as plain mutable objects: a SUCCESS flag and DESC text, a
 * small EXTRMEBean pair of strings in DATA, and a LIST of LISTBean rows. None of these classes
 * fetches, parses or checks data. Values go in only through the setters, or by direct field access
 * to EXTRMEBean from inside the package, and come out of the getters unchanged. No call order is
 * required. Any field not yet set keeps its Java default: strings and the list read as null,
 * numbers as 0 and SUCCESS as false.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeworkListEntity {

    private String DESC;
    /**
     * DATA holds a single EXTRMEBean object, not a list. The rows sit in LIST at the top level,
     * unlike HomeworkRankEntity, which nests its LIST inside DATA.
     */
    private EXTRMEBean DATA;
    /**
     * SUCCESS starts false, so a freshly built instance reads as unsuccessful until
     * setSUCCESS(true) is called.
     */
    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public EXTRMEBean getDATA() {
        return DATA;
    }

    public void setDATA(EXTRMEBean DATA) {
        this.DATA = DATA;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this entity. It is null until setLIST runs, so callers that iterate must allow for
     * that.
     */
    public List<LISTBean> getLIST() {
        return LIST;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null or duplicate check.
     * Later changes the caller makes to that list show up here too.
     */
    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * Unlike LISTBean, EXTRMEBean declares its fields with no access modifier, so code in the same
     * package can read or write EXTREME and YEAR directly and bypass the setters.
     */
    public static class EXTRMEBean {

        /**
         * Both values are kept as raw strings with no format check. A caller that needs YEAR as a
         * number must parse it itself and handle a null or non-numeric value.
         */
        String EXTREME;
        String YEAR;

        public String getEXTREME() {
            return EXTREME;
        }

        public void setEXTREME(String EXTREME) {
            this.EXTREME = EXTREME;
        }

        public String getYEAR() {
            return YEAR;
        }

        public void setYEAR(String YEAR) {
            this.YEAR = YEAR;
        }
    }

    /**
     * One row of the listing, made only of private fields with getter and setter pairs. It holds
     * no logic, and no field constrains another.
     */
    public static class LISTBean {

        /**
         * SANSID and CHILDID are strings here, whereas HomeworkSubDetail stores SANSID as long and
         * CHILDID as int, and HomeworkRankEntity stores CHILDID as int. Matching rows across these
         * types therefore needs an explicit conversion such as Long.parseLong or String.valueOf.
         */
        private String SANSID;
        private String CHILDID;
        private String CHILDNAME;
        private String CHILDICON;
        private String GROUPID;
        private String GROUPNAME;
        /**
         * QUESID is a long, as in HomeworkSubDetail, so values above 2147483647 fit. COURSEID
         * below is only an int.
         */
        private long QUESID;
        private int COURSEID;
        private String COURSENAME;
        private String QUESVAL;
        private String QUESVALPATH;
        /**
         * ISHAND, ISVIEW, ISCOMMENTS, ISSUB and ISCOR are ints rather than booleans. Nothing
         * limits them to 0 and 1, so any integer assigned is returned unchanged.
         */
        private int ISHAND;
        /**
         * Each date and time is kept as a separate raw string: HANDDATE and HANDTIME here, plus
         * the PUBLISH and SAVE pairs below. Nothing joins or parses them, so combining a pair into
         * one moment is left to the caller.
         */
        private String HANDDATE;
        private String HANDTIME;
        private int ISVIEW;
        private int ISCOMMENTS;
        private int ISSUB;
        private int ISCOR;
        /**
         * UNCORRECTNUM is not derived from ALLNUM, ANSNUM or CORRECTNUM, so each count must be set
         * on its own.
         */
        private int UNCORRECTNUM;
        private int EFFECT;
        private int CHECKWAY;
        private int ANSSET;
        private int ANSVIEW;
        private String PUBLISHID;
        private String PUBLISHER;
        private String PUBLISHTIME;
        private String PUBLISHDATE;
        private String PUBLISHICON;
        private String SAVEID;
        private String SAVER;
        private String SAVETIME;
        private String SAVEDATE;
        private int PUBLISHTYPE;
        private String GROUPIDS;
        private String GROUPNAMES;
        /**
         * ALLNUM, VIEWNUM, ANSNUM and CORRECTNUM are stored separately with no relation enforced.
         * For example, a row may hold VIEWNUM 5 with ALLNUM 3 without any error. Code that divides
         * by ALLNUM has to handle ALLNUM being 0, which is also its default.
         */
        private int ALLNUM;
        private int VIEWNUM;
        private int ANSNUM;
        private int CORRECTNUM;

        private int VIEWSTATUS;

        public int getVIEWSTATUS() {
            return VIEWSTATUS;
        }

        public void setVIEWSTATUS(int VIEWSTATUS) {
            this.VIEWSTATUS = VIEWSTATUS;
        }

        public int getISSUB() {
            return ISSUB;
        }

        public void setISSUB(int ISSUB) {
            this.ISSUB = ISSUB;
        }

        public int getISCOR() {
            return ISCOR;
        }

        public void setISCOR(int ISCOR) {
            this.ISCOR = ISCOR;
        }

        public int getUNCORRECTNUM() {
            return UNCORRECTNUM;
        }

        public void setUNCORRECTNUM(int UNCORRECTNUM) {
            this.UNCORRECTNUM = UNCORRECTNUM;
        }

        public String getSANSID() {
            return SANSID;
        }

        public void setSANSID(String SANSID) {
            this.SANSID = SANSID;
        }

        public String getCHILDID() {
            return CHILDID;
        }

        public void setCHILDID(String CHILDID) {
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

        public String getGROUPID() {
            return GROUPID;
        }

        public void setGROUPID(String GROUPID) {
            this.GROUPID = GROUPID;
        }

        public String getGROUPNAME() {
            return GROUPNAME;
        }

        public void setGROUPNAME(String GROUPNAME) {
            this.GROUPNAME = GROUPNAME;
        }

        public long getQUESID() {
            return QUESID;
        }

        public void setQUESID(long QUESID) {
            this.QUESID = QUESID;
        }

        public int getCOURSEID() {
            return COURSEID;
        }

        public void setCOURSEID(int COURSEID) {
            this.COURSEID = COURSEID;
        }

        public String getCOURSENAME() {
            return COURSENAME;
        }

        public void setCOURSENAME(String COURSENAME) {
            this.COURSENAME = COURSENAME;
        }

        public String getQUESVAL() {
            return QUESVAL;
        }

        public void setQUESVAL(String QUESVAL) {
            this.QUESVAL = QUESVAL;
        }

        public String getQUESVALPATH() {
            return QUESVALPATH;
        }

        public void setQUESVALPATH(String QUESVALPATH) {
            this.QUESVALPATH = QUESVALPATH;
        }

        public int getISHAND() {
            return ISHAND;
        }

        public void setISHAND(int ISHAND) {
            this.ISHAND = ISHAND;
        }

        public String getHANDDATE() {
            return HANDDATE;
        }

        public void setHANDDATE(String HANDDATE) {
            this.HANDDATE = HANDDATE;
        }

        public String getHANDTIME() {
            return HANDTIME;
        }

        public void setHANDTIME(String HANDTIME) {
            this.HANDTIME = HANDTIME;
        }

        public int getEFFECT() {
            return EFFECT;
        }

        public void setEFFECT(int EFFECT) {
            this.EFFECT = EFFECT;
        }

        public int getISVIEW() {
            return ISVIEW;
        }

        public void setISVIEW(int ISVIEW) {
            this.ISVIEW = ISVIEW;
        }

        public int getISCOMMENTS() {
            return ISCOMMENTS;
        }

        public void setISCOMMENTS(int ISCOMMENTS) {
            this.ISCOMMENTS = ISCOMMENTS;
        }

        public int getCHECKWAY() {
            return CHECKWAY;
        }

        public void setCHECKWAY(int CHECKWAY) {
            this.CHECKWAY = CHECKWAY;
        }

        public int getANSSET() {
            return ANSSET;
        }

        public void setANSSET(int ANSSET) {
            this.ANSSET = ANSSET;
        }

        public int getANSVIEW() {
            return ANSVIEW;
        }

        public void setANSVIEW(int ANSVIEW) {
            this.ANSVIEW = ANSVIEW;
        }

        public String getPUBLISHID() {
            return PUBLISHID;
        }

        public void setPUBLISHID(String PUBLISHID) {
            this.PUBLISHID = PUBLISHID;
        }

        public String getPUBLISHER() {
            return PUBLISHER;
        }

        public void setPUBLISHER(String PUBLISHER) {
            this.PUBLISHER = PUBLISHER;
        }

        public String getPUBLISHICON() {
            return PUBLISHICON;
        }

        public void setPUBLISHICON(String PUBLISHICON) {
            this.PUBLISHICON = PUBLISHICON;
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

        public String getSAVEID() {
            return SAVEID;
        }

        public void setSAVEID(String SAVEID) {
            this.SAVEID = SAVEID;
        }

        public String getSAVER() {
            return SAVER;
        }

        public void setSAVER(String SAVER) {
            this.SAVER = SAVER;
        }

        public String getSAVEDATE() {
            return SAVEDATE;
        }

        public void setSAVEDATE(String SAVEDATE) {
            this.SAVEDATE = SAVEDATE;
        }

        public String getSAVETIME() {
            return SAVETIME;
        }

        public void setSAVETIME(String SAVETIME) {
            this.SAVETIME = SAVETIME;
        }

        public int getPUBLISHTYPE() {
            return PUBLISHTYPE;
        }

        public void setPUBLISHTYPE(int PUBLISHTYPE) {
            this.PUBLISHTYPE = PUBLISHTYPE;
        }

        public String getGROUPIDS() {
            return GROUPIDS;
        }

        public void setGROUPIDS(String GROUPIDS) {
            this.GROUPIDS = GROUPIDS;
        }

        public String getGROUPNAMES() {
            return GROUPNAMES;
        }

        public void setGROUPNAMES(String GROUPNAMES) {
            this.GROUPNAMES = GROUPNAMES;
        }

        public int getALLNUM() {
            return ALLNUM;
        }

        public void setALLNUM(int ALLNUM) {
            this.ALLNUM = ALLNUM;
        }

        public int getVIEWNUM() {
            return VIEWNUM;
        }

        public void setVIEWNUM(int VIEWNUM) {
            this.VIEWNUM = VIEWNUM;
        }

        public int getANSNUM() {
            return ANSNUM;
        }

        public void setANSNUM(int ANSNUM) {
            this.ANSNUM = ANSNUM;
        }

        public int getCORRECTNUM() {
            return CORRECTNUM;
        }

        public void setCORRECTNUM(int CORRECTNUM) {
            this.CORRECTNUM = CORRECTNUM;
        }
    }
}
