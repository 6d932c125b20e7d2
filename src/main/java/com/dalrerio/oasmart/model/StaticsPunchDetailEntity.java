/*
 * Models an attendance-detail response split into a morning half (AM) and an afternoon half (PM).
 * Each half has a SAMEERR string and a list of error records. The two halves are separate classes
 * with identical fields. Their record types, AttenceErrBeanlistBean and AttenceErrBeanlistBeanX,
 * are also separate but identical, so any field change must be made in both. Nothing here
 * validates, parses or links the records: every value comes back exactly as set, and dates and
 * times stay plain Strings.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 学生考勤详情的entity
 */
public class StaticsPunchDetailEntity {

    /**
     * DATA : {"AM":{"SAMEERR":"3","attenceErrBeanlist":[{"ERRID":62,"ATTID":51,"OAID":1560,"ERRSTARTDATE":"2019/11/21","ERRENDDATE":"2019/11/21","ERRSTARTTIME":"00:01","ERRENDTIME":"11:58","ERRTYPE":2,"ERRCONTINUEDAY":0,"CREATEDATE":"","CREATETIME":"","USERID":0,"USERNAME":"","STATUS":0}]},"PM":{"SAMEERR":"3","attenceErrBeanlist":[{"ERRID":64,"ATTID":53,"OAID":1560,"ERRSTARTDATE":"2019/11/21","ERRENDDATE":"2019/11/21","ERRSTARTTIME":"00:01","ERRENDTIME":"11:58","ERRTYPE":2,"ERRCONTINUEDAY":0,"CREATEDATE":"","CREATETIME":"","USERID":0,"USERNAME":"","STATUS":0}]}}
     * SUCCESS : true
     */

    private DATABean DATA;
    /**
     * A primitive boolean left false when never set, so false alone does not tell a reported
     * failure from an absent flag.
     */
    private boolean SUCCESS;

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
     * The payload body. AM and PM are independent fields and either may be null when its half was
     * never set, so check each one before reading its list.
     */
    public static class DATABean {
        /**
         * AM : {"SAMEERR":"3","attenceErrBeanlist":[{"ERRID":62,"ATTID":51,"OAID":1560,"ERRSTARTDATE":"2019/11/21","ERRENDDATE":"2019/11/21","ERRSTARTTIME":"00:01","ERRENDTIME":"11:58","ERRTYPE":2,"ERRCONTINUEDAY":0,"CREATEDATE":"","CREATETIME":"","USERID":0,"USERNAME":"","STATUS":0}]}
         * PM : {"SAMEERR":"3","attenceErrBeanlist":[{"ERRID":64,"ATTID":53,"OAID":1560,"ERRSTARTDATE":"2019/11/21","ERRENDDATE":"2019/11/21","ERRSTARTTIME":"00:01","ERRENDTIME":"11:58","ERRTYPE":2,"ERRCONTINUEDAY":0,"CREATEDATE":"","CREATETIME":"","USERID":0,"USERNAME":"","STATUS":0}]}
         */

        private AMBean AM;
        private PMBean PM;

        public AMBean getAM() {
            return AM;
        }

        public void setAM(AMBean AM) {
            this.AM = AM;
        }

        public PMBean getPM() {
            return PM;
        }

        public void setPM(PMBean PM) {
            this.PM = PM;
        }

        /**
         * The morning half. Its records use AttenceErrBeanlistBean, a type distinct from the PM
         * half's AttenceErrBeanlistBeanX even though their fields match.
         */
        public static class AMBean {
            /**
             * SAMEERR : 3
             * attenceErrBeanlist : [{"ERRID":62,"ATTID":51,"OAID":1560,"ERRSTARTDATE":"2019/11/21","ERRENDDATE":"2019/11/21","ERRSTARTTIME":"00:01","ERRENDTIME":"11:58","ERRTYPE":2,"ERRCONTINUEDAY":0,"CREATEDATE":"","CREATETIME":"","USERID":0,"USERNAME":"","STATUS":0}]
             */

            private String SAMEERR;
            /**
             * Stored and returned as the same reference, so edits made through
             * getAttenceErrBeanlist change this bean's data. It stays null until set.
             */
            private List<AttenceErrBeanlistBean> attenceErrBeanlist;

            /**
             * SAMEERR is a String even though the sample value is numeric text. Comparing or
             * summing it requires parsing, and null or empty text must be handled first.
             */
            public String getSAMEERR() {
                return SAMEERR;
            }

            public void setSAMEERR(String SAMEERR) {
                this.SAMEERR = SAMEERR;
            }

            public List<AttenceErrBeanlistBean> getAttenceErrBeanlist() {
                return attenceErrBeanlist;
            }

            public void setAttenceErrBeanlist(List<AttenceErrBeanlistBean> attenceErrBeanlist) {
                this.attenceErrBeanlist = attenceErrBeanlist;
            }

            /**
             * One attendance error record of the morning half. The same fourteen fields appear,
             * with the same types, in AttenceErrBeanlistBeanX.
             */
            public static class AttenceErrBeanlistBean {
                /**
                 * ERRID : 62
                 * ATTID : 51
                 * OAID : 1560
                 * ERRSTARTDATE : 2019/11/21
                 * ERRENDDATE : 2019/11/21
                 * ERRSTARTTIME : 00:01
                 * ERRENDTIME : 11:58
                 * ERRTYPE : 2
                 * ERRCONTINUEDAY : 0
                 * CREATEDATE :
                 * CREATETIME :
                 * USERID : 0
                 * USERNAME :
                 * STATUS : 0
                 */

                private long ERRID;
                /**
                 * ERRID and ATTID are longs while OAID and USERID are ints, so any value copied
                 * into one of the int identifiers has to fit the narrower int range.
                 */
                private long ATTID;
                private int OAID;
                /**
                 * Start and end dates are Strings in the slash-separated form shown in the sample.
                 * Nothing here parses them or checks that the end is not before the start.
                 */
                private String ERRSTARTDATE;
                private String ERRENDDATE;
                /**
                 * Start and end times are hour:minute Strings. Their order and any overlap with
                 * other records are not checked here.
                 */
                private String ERRSTARTTIME;
                private String ERRENDTIME;
                /**
                 * An int code whose meanings are not defined in this class, so readers should
                 * handle unknown values rather than assume a fixed set.
                 */
                private int ERRTYPE;
                /**
                 * A double, so fractional day counts can be stored. In the sample it is 0 although
                 * the start and end dates are equal, and nothing here computes it from the date
                 * fields.
                 */
                private double ERRCONTINUEDAY;
                /**
                 * Creation date and time are separate Strings and are empty in the sample, so
                 * readers must accept empty text as well as null.
                 */
                private String CREATEDATE;
                private String CREATETIME;
                /**
                 * USERID is 0 and USERNAME is empty in the sample, so readers may receive a zero
                 * id and empty name here.
                 */
                private int USERID;
                private String USERNAME;
                /**
                 * An int that defaults to 0 when unset, the same as the sample value, so an unset
                 * status and a reported 0 look identical.
                 */
                private int STATUS;

                public long getERRID() {
                    return ERRID;
                }

                public void setERRID(long ERRID) {
                    this.ERRID = ERRID;
                }

                public long getATTID() {
                    return ATTID;
                }

                public void setATTID(long ATTID) {
                    this.ATTID = ATTID;
                }

                public int getOAID() {
                    return OAID;
                }

                public void setOAID(int OAID) {
                    this.OAID = OAID;
                }

                public String getERRSTARTDATE() {
                    return ERRSTARTDATE;
                }

                public void setERRSTARTDATE(String ERRSTARTDATE) {
                    this.ERRSTARTDATE = ERRSTARTDATE;
                }

                public String getERRENDDATE() {
                    return ERRENDDATE;
                }

                public void setERRENDDATE(String ERRENDDATE) {
                    this.ERRENDDATE = ERRENDDATE;
                }

                public String getERRSTARTTIME() {
                    return ERRSTARTTIME;
                }

                public void setERRSTARTTIME(String ERRSTARTTIME) {
                    this.ERRSTARTTIME = ERRSTARTTIME;
                }

                public String getERRENDTIME() {
                    return ERRENDTIME;
                }

                public void setERRENDTIME(String ERRENDTIME) {
                    this.ERRENDTIME = ERRENDTIME;
                }

                public int getERRTYPE() {
                    return ERRTYPE;
                }

                public void setERRTYPE(int ERRTYPE) {
                    this.ERRTYPE = ERRTYPE;
                }

                public double getERRCONTINUEDAY() {
                    return ERRCONTINUEDAY;
                }

                public void setERRCONTINUEDAY(double ERRCONTINUEDAY) {
                    this.ERRCONTINUEDAY = ERRCONTINUEDAY;
                }

                public String getCREATEDATE() {
                    return CREATEDATE;
                }

                public void setCREATEDATE(String CREATEDATE) {
                    this.CREATEDATE = CREATEDATE;
                }

                public String getCREATETIME() {
                    return CREATETIME;
                }

                public void setCREATETIME(String CREATETIME) {
                    this.CREATETIME = CREATETIME;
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

                public int getSTATUS() {
                    return STATUS;
                }

                public void setSTATUS(int STATUS) {
                    this.STATUS = STATUS;
                }
            }
        }

        /**
         * The afternoon half, field for field the same as AMBean but typed with
         * AttenceErrBeanlistBeanX. Code that handles both halves has to be written once per type
         * or read the fields one by one.
         */
        public static class PMBean {
            /**
             * SAMEERR : 3
             * attenceErrBeanlist : [{"ERRID":64,"ATTID":53,"OAID":1560,"ERRSTARTDATE":"2019/11/21","ERRENDDATE":"2019/11/21","ERRSTARTTIME":"00:01","ERRENDTIME":"11:58","ERRTYPE":2,"ERRCONTINUEDAY":0,"CREATEDATE":"","CREATETIME":"","USERID":0,"USERNAME":"","STATUS":0}]
             */

            private String SAMEERR;
            /**
             * Holds the afternoon records. Because the element type differs from AMBean's, a PM
             * list cannot be assigned to an AM field or the reverse.
             */
            private List<AttenceErrBeanlistBeanX> attenceErrBeanlist;

            public String getSAMEERR() {
                return SAMEERR;
            }

            public void setSAMEERR(String SAMEERR) {
                this.SAMEERR = SAMEERR;
            }

            public List<AttenceErrBeanlistBeanX> getAttenceErrBeanlist() {
                return attenceErrBeanlist;
            }

            public void setAttenceErrBeanlist(List<AttenceErrBeanlistBeanX> attenceErrBeanlist) {
                this.attenceErrBeanlist = attenceErrBeanlist;
            }

            /**
             * An afternoon error record. Keep its fields in step with AttenceErrBeanlistBean,
             * since nothing in the code links the two classes.
             */
            public static class AttenceErrBeanlistBeanX {
                /**
                 * ERRID : 64
                 * ATTID : 53
                 * OAID : 1560
                 * ERRSTARTDATE : 2019/11/21
                 * ERRENDDATE : 2019/11/21
                 * ERRSTARTTIME : 00:01
                 * ERRENDTIME : 11:58
                 * ERRTYPE : 2
                 * ERRCONTINUEDAY : 0
                 * CREATEDATE :
                 * CREATETIME :
                 * USERID : 0
                 * USERNAME :
                 * STATUS : 0
                 */

                private long ERRID;
                /**
                 * Identifier widths mirror the morning record: ERRID and ATTID are longs, OAID and
                 * USERID are ints.
                 */
                private long ATTID;
                private int OAID;
                private String ERRSTARTDATE;
                private String ERRENDDATE;
                private String ERRSTARTTIME;
                private String ERRENDTIME;
                private int ERRTYPE;
                /**
                 * A double like its morning counterpart. Both record classes must change type
                 * together, or the two halves diverge.
                 */
                private double ERRCONTINUEDAY;
                private String CREATEDATE;
                private String CREATETIME;
                private int USERID;
                private String USERNAME;
                private int STATUS;

                public long getERRID() {
                    return ERRID;
                }

                public void setERRID(long ERRID) {
                    this.ERRID = ERRID;
                }

                public long getATTID() {
                    return ATTID;
                }

                public void setATTID(long ATTID) {
                    this.ATTID = ATTID;
                }

                public int getOAID() {
                    return OAID;
                }

                public void setOAID(int OAID) {
                    this.OAID = OAID;
                }

                public String getERRSTARTDATE() {
                    return ERRSTARTDATE;
                }

                public void setERRSTARTDATE(String ERRSTARTDATE) {
                    this.ERRSTARTDATE = ERRSTARTDATE;
                }

                public String getERRENDDATE() {
                    return ERRENDDATE;
                }

                public void setERRENDDATE(String ERRENDDATE) {
                    this.ERRENDDATE = ERRENDDATE;
                }

                public String getERRSTARTTIME() {
                    return ERRSTARTTIME;
                }

                public void setERRSTARTTIME(String ERRSTARTTIME) {
                    this.ERRSTARTTIME = ERRSTARTTIME;
                }

                public String getERRENDTIME() {
                    return ERRENDTIME;
                }

                public void setERRENDTIME(String ERRENDTIME) {
                    this.ERRENDTIME = ERRENDTIME;
                }

                public int getERRTYPE() {
                    return ERRTYPE;
                }

                public void setERRTYPE(int ERRTYPE) {
                    this.ERRTYPE = ERRTYPE;
                }

                public double getERRCONTINUEDAY() {
                    return ERRCONTINUEDAY;
                }

                public void setERRCONTINUEDAY(double ERRCONTINUEDAY) {
                    this.ERRCONTINUEDAY = ERRCONTINUEDAY;
                }

                public String getCREATEDATE() {
                    return CREATEDATE;
                }

                public void setCREATEDATE(String CREATEDATE) {
                    this.CREATEDATE = CREATEDATE;
                }

                public String getCREATETIME() {
                    return CREATETIME;
                }

                public void setCREATETIME(String CREATETIME) {
                    this.CREATETIME = CREATETIME;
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

                public int getSTATUS() {
                    return STATUS;
                }

                public void setSTATUS(int STATUS) {
                    this.STATUS = STATUS;
                }
            }
        }
    }
}
