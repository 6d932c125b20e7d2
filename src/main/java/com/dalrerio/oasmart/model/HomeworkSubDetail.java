/*
 * Holds a homework detail result as plain mutable objects: SUCCESS plus a DATA wrapper that
 * carries four lists of UNSUBLISTBean rows (CORLIST, UNCORLIST, SUBLIST, UNSUBLIST) and one list
 * of SUBDATELISTBean entries. Because the four lists share one row type, a row does not record
 * which list it came from; the list that holds it is the only marker. No method filters, counts or
 * moves rows between lists. Every field not yet set keeps its Java default.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 作业接收详情
 */

public class HomeworkSubDetail {

    private DATABean DATA;
    private boolean SUCCESS;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns null until setDATA runs. Each list inside DATA is likewise null until its own setter
     * is called, so reading any of them on a fresh instance needs a null check.
     */
    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {
        /**
         * The four row lists are filled independently. Nothing stops one row from appearing in
         * several lists, or checks that a row's SUBSTATUS and CORSTATUS agree with the list that
         * holds it.
         */
        private List<UNSUBLISTBean> CORLIST;
        private List<SUBDATELISTBean> SUBDATELIST;
        private List<UNSUBLISTBean> UNCORLIST;
        private List<UNSUBLISTBean> SUBLIST;
        private List<UNSUBLISTBean> UNSUBLIST;

        /**
         * Each list getter returns the stored reference itself, so changes made through it alter
         * this DATABean.
         */
        public List<UNSUBLISTBean> getCORLIST() {
            return CORLIST;
        }

        public void setCORLIST(List<UNSUBLISTBean> CORLIST) {
            this.CORLIST = CORLIST;
        }

        public List<SUBDATELISTBean> getSUBDATELIST() {
            return SUBDATELIST;
        }

        public void setSUBDATELIST(List<SUBDATELISTBean> SUBDATELIST) {
            this.SUBDATELIST = SUBDATELIST;
        }

        public List<UNSUBLISTBean> getUNCORLIST() {
            return UNCORLIST;
        }

        public void setUNCORLIST(List<UNSUBLISTBean> UNCORLIST) {
            this.UNCORLIST = UNCORLIST;
        }

        public List<UNSUBLISTBean> getSUBLIST() {
            return SUBLIST;
        }

        public void setSUBLIST(List<UNSUBLISTBean> SUBLIST) {
            this.SUBLIST = SUBLIST;
        }

        public List<UNSUBLISTBean> getUNSUBLIST() {
            return UNSUBLIST;
        }

        public void setUNSUBLIST(List<UNSUBLISTBean> UNSUBLIST) {
            this.UNSUBLIST = UNSUBLIST;
        }

        /**
         * Used as the row type for all four lists, not only UNSUBLIST, so changing it also changes
         * the rows of CORLIST, UNCORLIST and SUBLIST.
         */
        public static class UNSUBLISTBean {

            /**
             * SANSID and QUESID are longs and GROUPID and CHILDID are ints here.
             * HomeworkListEntity keeps SANSID, GROUPID and CHILDID as strings, so matching rows
             * between the two needs an explicit conversion.
             */
            private long SANSID;
            private long QUESID;
            private int GROUPID;
            private String GROUPNAME;
            private int CHILDID;
            private String CHILDNAME;
            private String CHILDICON;
            private int AGENCIES;
            /**
             * SUBSTATUS, CORSTATUS and ISVISIBLE are ints with no range check. Each defaults to 0
             * and returns whatever value was set.
             */
            private int SUBSTATUS;
            private int CORSTATUS;
            private int ISVISIBLE;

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

            public int getSUBSTATUS() {
                return SUBSTATUS;
            }

            public void setSUBSTATUS(int SUBSTATUS) {
                this.SUBSTATUS = SUBSTATUS;
            }

            public int getCORSTATUS() {
                return CORSTATUS;
            }

            public void setCORSTATUS(int CORSTATUS) {
                this.CORSTATUS = CORSTATUS;
            }
        }

        /**
         * DAY is kept as a raw string and is never parsed or ordered here, so entries stay in the
         * order the list was given.
         */
        public static class SUBDATELISTBean {

            private String DAY;
            /**
             * SUBNUM is an int and SUBCNT a double, stored separately. No code relates them, so a
             * pair such as SUBNUM 4 and SUBCNT 0.5 is accepted as given.
             */
            private int SUBNUM;
            private double SUBCNT;

            public String getDAY() {
                return DAY;
            }

            public void setDAY(String DAY) {
                this.DAY = DAY;
            }

            public int getSUBNUM() {
                return SUBNUM;
            }

            public void setSUBNUM(int SUBNUM) {
                this.SUBNUM = SUBNUM;
            }

            public double getSUBCNT() {
                return SUBCNT;
            }

            public void setSUBCNT(double SUBCNT) {
                this.SUBCNT = SUBCNT;
            }
        }
    }
}
