/*
 * Holds a reply whose DATA pairs two records. HA is an answer with its question, group, child and
 * parent ids, submit date and time, answer value, status and a file list string. HC is a reply to
 * it with content, author, date, time, visibility and its own file list string. Both carry ANSID,
 * so the two can be matched by comparing it. Callers check isSUCCESS, then getDATA, then getHA or
 * getHC; any of these can be null because nothing fills defaults.
 */
package com.dalrerio.oasmart.model;


public class CorrectEntity {

    /**
     * SUCCESS and DATA are set independently, so a true flag does not make DATA non-null.
     */
    private DATABean DATA;
    private boolean SUCCESS;

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Static nested wrapper; HA and HC are set separately and either may be null on its own.
     */
    public static class DATABean {
        private HABean HA;

        private HCBean HC;

        public HABean getHA() {
            return HA;
        }

        public void setHA(HABean HA) {
            this.HA = HA;
        }

        public HCBean getHC() {
            return HC;
        }

        public void setHC(HCBean HC) {
            this.HC = HC;
        }

        /**
         * Every id here reads 0 when never set; ANSID, SANSID and QUESID are longs, while the
         * group, child and parent ids are ints.
         */
        public static class HABean {
            private long ANSID;
            private long SANSID;
            private long QUESID;
            private int GROUPID;
            private String GROUPNAME;
            private int CHILDID;
            private String CHILDNAME;
            private String CHILDICON;
            private int PARENTID;
            private String PARENTNAME;
            /**
             * Submit time and date are separate strings; nothing here joins or parses them.
             */
            private String SUBMITTIME;
            private String SUBMITDATE;
            /**
             * Kept as a String whatever the answer looks like; any numeric meaning must be parsed
             * by the caller.
             */
            private String ANSVAL;
            /**
             * An int code whose values this class neither lists nor checks; an unset field reads
             * as 0.
             */
            private int CORRECTSTATUS;
            /**
             * A single string, not a List, so any list structure inside it has to be parsed by the
             * caller.
             */
            private String ANSFILELIST;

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

            public String getANSFILELIST() {
                return ANSFILELIST;
            }

            public void setANSFILELIST(String ANSFILELIST) {
                this.ANSFILELIST = ANSFILELIST;
            }
        }

        /**
         * Shares ANSID with HABean, so a reply can be paired with its answer by comparing that
         * value.
         */
        public static class HCBean {
            private String CONTENT;
            private long ANSID;
            private long CORID; //回复id
            /**
             * Reply time and date are separate strings, parsed nowhere here.
             */
            private String CORTIME;
            private String CORDATE;
            private String CORICON;
            private String CORUSERNAME;
            /**
             * CORUSERID is an int while CORID and ANSID are longs.
             */
            private int CORUSERID;
            /**
             * An int rather than a boolean, so callers decide which values count as visible; an
             * unset field reads as 0.
             */
            private int ISVISIBLE;
            /**
             * Like ANSFILELIST, a single string that callers must split or parse themselves.
             */
            private String CORFILELIST;
            /**
             * An int whose values this class neither names nor range-checks.
             */
            private int AGENCIES;

            public long getCORID() {
                return CORID;
            }

            public void setCORID(long CORID) {
                this.CORID = CORID;
            }

            public long getANSID() {
                return ANSID;
            }

            public void setANSID(long ANSID) {
                this.ANSID = ANSID;
            }

            public String getCORUSERNAME() {
                return CORUSERNAME;
            }

            public void setCORUSERNAME(String CORUSERNAME) {
                this.CORUSERNAME = CORUSERNAME;
            }

            public int getCORUSERID() {
                return CORUSERID;
            }

            public void setCORUSERID(int CORUSERID) {
                this.CORUSERID = CORUSERID;
            }

            public String getCORTIME() {
                return CORTIME;
            }

            public void setCORTIME(String CORTIME) {
                this.CORTIME = CORTIME;
            }

            public String getCORDATE() {
                return CORDATE;
            }

            public void setCORDATE(String CORDATE) {
                this.CORDATE = CORDATE;
            }

            public String getCORICON() {
                return CORICON;
            }

            public void setCORICON(String CORICON) {
                this.CORICON = CORICON;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public int getISVISIBLE() {
                return ISVISIBLE;
            }

            public void setISVISIBLE(int ISVISIBLE) {
                this.ISVISIBLE = ISVISIBLE;
            }

            public int getAGENCIES() {
                return AGENCIES;
            }

            public void setAGENCIES(int AGENCIES) {
                this.AGENCIES = AGENCIES;
            }

            public String getCORFILELIST() {
                return CORFILELIST;
            }

            public void setCORFILELIST(String CORFILELIST) {
                this.CORFILELIST = CORFILELIST;
            }
        }
    }
}
