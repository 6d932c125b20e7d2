/*
 * Holds a response split into two lists of per-child entries: an outer object carries a SUCCESS
 * flag and a DATABean, and the DATABean carries UNVIEWLIST and VIEWLIST. The two element classes
 * share the child, group, SANSID, QUESID and VIEWSTATUS fields, and only VIEWLISTBean adds BEFORE,
 * VIEWDATE and VIEWTIME. Nothing is filled in or checked here. Every accessor reads or writes one
 * field as it is, so callers must check SUCCESS and null lists themselves.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class NewHomeworkLookBean {

    /**
     * Starts false, so an object whose flag was never set reads as a failure.
     */
    private boolean SUCCESS;
    /**
     * Null until setDATA is called, so read isSUCCESS and null-check this before walking the
     * lists.
     */
    private DATABean DATA;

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

    public static class DATABean {
        /**
         * UNVIEWLIST and VIEWLIST hold two unrelated classes with no common supertype, so code
         * that shows both must handle each type on its own. Either list stays null until it is
         * set.
         */
        private List<UNVIEWLISTBean> UNVIEWLIST;
        private List<VIEWLISTBean> VIEWLIST;

        public List<UNVIEWLISTBean> getUNVIEWLIST() {
            return UNVIEWLIST;
        }

        public void setUNVIEWLIST(List<UNVIEWLISTBean> UNVIEWLIST) {
            this.UNVIEWLIST = UNVIEWLIST;
        }

        public List<VIEWLISTBean> getVIEWLIST() {
            return VIEWLIST;
        }

        public void setVIEWLIST(List<VIEWLISTBean> VIEWLIST) {
            this.VIEWLIST = VIEWLIST;
        }

        /**
         * Entry with no view date or time fields. VIEWSTATUS is an int that reads 0 when it was
         * never set.
         */
        public static class UNVIEWLISTBean {

            private String CHILDNAME;
            private int CHILDID;
            private int GROUPID;
            /**
             * SANSID and QUESID are long while CHILDID and GROUPID are int, so only the first two
             * can hold values beyond the int range.
             */
            private long SANSID;
            private long QUESID;
            private String GROUPNAME;
            private int VIEWSTATUS;

            public String getCHILDNAME() {
                return CHILDNAME;
            }

            public void setCHILDNAME(String CHILDNAME) {
                this.CHILDNAME = CHILDNAME;
            }

            public int getCHILDID() {
                return CHILDID;
            }

            public void setCHILDID(int CHILDID) {
                this.CHILDID = CHILDID;
            }

            public int getGROUPID() {
                return GROUPID;
            }

            public void setGROUPID(int GROUPID) {
                this.GROUPID = GROUPID;
            }

            public long getSANSID() {
                return SANSID;
            }

            public void setSANSID(long SANSID) {
                this.SANSID = SANSID;
            }

            public String getGROUPNAME() {
                return GROUPNAME;
            }

            public void setGROUPNAME(String GROUPNAME) {
                this.GROUPNAME = GROUPNAME;
            }

            public int getVIEWSTATUS() {
                return VIEWSTATUS;
            }

            public void setVIEWSTATUS(int VIEWSTATUS) {
                this.VIEWSTATUS = VIEWSTATUS;
            }

            public long getQUESID() {
                return QUESID;
            }

            /**
             * Java names are case-sensitive, so the lower-case parameter does not hide the field
             * and the assignment needs no this.
             */
            public void setQUESID(long quesid) {
                QUESID = quesid;
            }
        }

        /**
         * Adds BEFORE, VIEWDATE and VIEWTIME to the shared fields. All three are plain strings, so
         * any date or time arithmetic must parse them first.
         */
        public static class VIEWLISTBean {

            private String CHILDNAME;
            private int CHILDID;
            private int GROUPID;
            private String BEFORE;
            private long SANSID;
            private String GROUPNAME;
            private String VIEWDATE;
            private int VIEWSTATUS;
            private String VIEWTIME;
            private long QUESID;

            public String getCHILDNAME() {
                return CHILDNAME;
            }

            public void setCHILDNAME(String CHILDNAME) {
                this.CHILDNAME = CHILDNAME;
            }

            public int getCHILDID() {
                return CHILDID;
            }

            public void setCHILDID(int CHILDID) {
                this.CHILDID = CHILDID;
            }

            public int getGROUPID() {
                return GROUPID;
            }

            public void setGROUPID(int GROUPID) {
                this.GROUPID = GROUPID;
            }

            public String getBEFORE() {
                return BEFORE;
            }

            public void setBEFORE(String BEFORE) {
                this.BEFORE = BEFORE;
            }

            public long getSANSID() {
                return SANSID;
            }

            public void setSANSID(long SANSID) {
                this.SANSID = SANSID;
            }

            public String getGROUPNAME() {
                return GROUPNAME;
            }

            public void setGROUPNAME(String GROUPNAME) {
                this.GROUPNAME = GROUPNAME;
            }

            public String getVIEWDATE() {
                return VIEWDATE;
            }

            public void setVIEWDATE(String VIEWDATE) {
                this.VIEWDATE = VIEWDATE;
            }

            public int getVIEWSTATUS() {
                return VIEWSTATUS;
            }

            public void setVIEWSTATUS(int VIEWSTATUS) {
                this.VIEWSTATUS = VIEWSTATUS;
            }

            public String getVIEWTIME() {
                return VIEWTIME;
            }

            public void setVIEWTIME(String VIEWTIME) {
                this.VIEWTIME = VIEWTIME;
            }

            public long getQUESID() {
                return QUESID;
            }

            public void setQUESID(long quesid) {
                QUESID = quesid;
            }
        }
    }
}
