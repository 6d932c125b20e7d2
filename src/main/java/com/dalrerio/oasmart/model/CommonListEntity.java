/*
 * Holds a list reply: a success flag and a DATA wrapper with two lists, COMMONLIST and
 * DEFINEDLIST. Their entries share type, status, edit date, editor, content, sort order and id
 * fields. DEFINEDLIST entries add an edit time and keep EVAID as a long, while COMMONLIST entries
 * keep it as an int. Callers go isSUCCESS, getDATA, then either list getter, and each step can
 * return null because no default is filled in.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 常用意见列表返回
 */


public class CommonListEntity {

    /**
     * DATA : {"COMMONLIST":[{"TYPE":1,"STATUS":1,"EDITDATE":"2017-02-17","EDITOR":"管理员","EDITORID":4,"CONTENT":"测试一下","SORTS":1,"EVAID":9},{"TYPE":1,"STATUS":1,"EDITDATE":"2018-04-09","EDITOR":"学生会干部","EDITORID":1,"CONTENT":"1111111111","SORTS":2,"EVAID":10},{"TYPE":1,"STATUS":1,"EDITDATE":"2018-04-09","EDITOR":"学生会干部","EDITORID":1,"CONTENT":"2222222","SORTS":3,"EVAID":11},{"TYPE":1,"STATUS":1,"EDITDATE":"2018-04-09","EDITOR":"学生会干部","EDITORID":1,"CONTENT":"333333333","SORTS":4,"EVAID":12},{"TYPE":1,"STATUS":1,"EDITDATE":"2018-04-12","EDITOR":"管理员","EDITORID":4,"CONTENT":"4444444444","SORTS":5,"EVAID":13}],"DEFINEDLIST":[{"TYPE":2,"STATUS":4,"EDITDATE":"2018-04-04","EDITTIME":"16:46:21","EDITOR":"内务部","EDITORID":49,"CONTENT":"无内容","SORTS":6,"EVAID":5},{"TYPE":2,"STATUS":4,"EDITDATE":"2018-04-11","EDITTIME":"14:27:08","EDITOR":"内务部","EDITORID":49,"CONTENT":"12312312312312","SORTS":7,"EVAID":6},{"TYPE":2,"STATUS":4,"EDITDATE":"2018-04-11","EDITTIME":"14:32:25","EDITOR":"内务部","EDITORID":49,"CONTENT":"1231231231","SORTS":8,"EVAID":7},{"TYPE":2,"STATUS":4,"EDITDATE":"2018-04-12","EDITTIME":"16:56:48","EDITOR":"内务部","EDITORID":49,"CONTENT":"111111111","SORTS":9,"EVAID":8}]}
     * SUCCESS : true
     */

    private DATABean DATA;
    /**
     * A primitive, so a reply that never sets it reads as false rather than null.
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
     * Static nested so it can be created without an outer instance; the two lists are separate,
     * and an item in one is not mirrored in the other.
     */
    public static class DATABean {
        /**
         * Null, not empty, until setCOMMONLIST runs; iterate only after a null check.
         */
        private List<COMMONLISTBean> COMMONLIST;
        /**
         * Also null until setDEFINEDLIST runs, independently of COMMONLIST.
         */
        private List<DEFINEDLISTBean> DEFINEDLIST;

        public List<COMMONLISTBean> getCOMMONLIST() {
            return COMMONLIST;
        }

        public void setCOMMONLIST(List<COMMONLISTBean> COMMONLIST) {
            this.COMMONLIST = COMMONLIST;
        }

        public List<DEFINEDLISTBean> getDEFINEDLIST() {
            return DEFINEDLIST;
        }

        public void setDEFINEDLIST(List<DEFINEDLISTBean> DEFINEDLIST) {
            this.DEFINEDLIST = DEFINEDLIST;
        }

        /**
         * Its fields are ints and Strings; a missing numeric value leaves 0, which callers cannot
         * tell apart from a real 0.
         */
        public static class COMMONLISTBean {
            /**
             * TYPE : 1
             * STATUS : 1
             * EDITDATE : 2017-02-17
             * EDITOR : 管理员
             * EDITORID : 4
             * CONTENT : 测试一下
             * SORTS : 1
             * EVAID : 9
             */

            private int TYPE;
            private int STATUS;
            /**
             * Date kept as text and parsed nowhere here, so sorting by it is string order, which
             * matches date order only for a fixed-width year-month-day form.
             */
            private String EDITDATE;
            private String EDITOR;
            private int EDITORID;
            /**
             * CONTENT is returned exactly as stored; no trimming or length check happens here.
             */
            private String CONTENT;
            /**
             * SORTS is a plain int position; these classes neither sort by it nor check that its
             * values are unique.
             */
            private int SORTS;
            /**
             * An int here but a long in DEFINEDLISTBean, so code handling both lists cannot share
             * one id type without widening.
             */
            private int EVAID;

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getEDITDATE() {
                return EDITDATE;
            }

            public void setEDITDATE(String EDITDATE) {
                this.EDITDATE = EDITDATE;
            }

            public String getEDITOR() {
                return EDITOR;
            }

            public void setEDITOR(String EDITOR) {
                this.EDITOR = EDITOR;
            }

            public int getEDITORID() {
                return EDITORID;
            }

            public void setEDITORID(int EDITORID) {
                this.EDITORID = EDITORID;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public int getSORTS() {
                return SORTS;
            }

            public void setSORTS(int SORTS) {
                this.SORTS = SORTS;
            }

            public int getEVAID() {
                return EVAID;
            }

            public void setEVAID(int EVAID) {
                this.EVAID = EVAID;
            }
        }

        /**
         * Same shape as COMMONLISTBean plus EDITTIME, but a separate class with no shared
         * supertype, so code written for one list does not accept items of the other.
         */
        public static class DEFINEDLISTBean {
            /**
             * TYPE : 2
             * STATUS : 4
             * EDITDATE : 2018-04-04
             * EDITTIME : 16:46:21
             * EDITOR : 内务部
             * EDITORID : 49
             * CONTENT : 无内容
             * SORTS : 6
             * EVAID : 5
             */

            private int TYPE;
            private int STATUS;
            private String EDITDATE;
            /**
             * Time of day held apart from EDITDATE; combining the two into one moment is left to
             * callers.
             */
            private String EDITTIME;
            private String EDITOR;
            private int EDITORID;
            private String CONTENT;
            private int SORTS;
            /**
             * A long, so ids past Integer.MAX_VALUE (2147483647) fit here but would not fit
             * COMMONLISTBean's int EVAID.
             */
            private long EVAID;

            public long getEVAID() {
                return EVAID;
            }

            public void setEVAID(long EVAID) {
                this.EVAID = EVAID;
            }

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getEDITDATE() {
                return EDITDATE;
            }

            public void setEDITDATE(String EDITDATE) {
                this.EDITDATE = EDITDATE;
            }

            public String getEDITTIME() {
                return EDITTIME;
            }

            public void setEDITTIME(String EDITTIME) {
                this.EDITTIME = EDITTIME;
            }

            public String getEDITOR() {
                return EDITOR;
            }

            public void setEDITOR(String EDITOR) {
                this.EDITOR = EDITOR;
            }

            public int getEDITORID() {
                return EDITORID;
            }

            public void setEDITORID(int EDITORID) {
                this.EDITORID = EDITORID;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public int getSORTS() {
                return SORTS;
            }

            public void setSORTS(int SORTS) {
                this.SORTS = SORTS;
            }

        }
    }
}
