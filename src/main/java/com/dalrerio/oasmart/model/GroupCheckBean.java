/*
 * Holds a check reply for a group: SUCCESS and DESC at the top level, and DATA with three int
 * fields (CLOCKED, DAYS, JOINTYPE). The classes contain no logic. DATA is null until set, so
 * null-check getDATA() before calling its getters.
 */
package com.dalrerio.oasmart.model;

public class GroupCheckBean {

    /**
     * DATA : {"CLOCKED":1,"DAYS":0,"JOINTYPE":4}
     * SUCCESS : true
     */
    private String DESC;
    private DATABean DATA;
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

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public static class DATABean {
        /**
         * CLOCKED : 1
         * DAYS : 0
         * JOINTYPE : 4
         */

        private int CLOCKED;
        /**
         * All three fields are ints, so an unset value reads as 0, the same as a real 0 (DAYS is 0
         * in the sample).
         */
        private int DAYS;
        private int JOINTYPE;

        public int getCLOCKED() {
            return CLOCKED;
        }

        public void setCLOCKED(int CLOCKED) {
            this.CLOCKED = CLOCKED;
        }

        public int getDAYS() {
            return DAYS;
        }

        public void setDAYS(int DAYS) {
            this.DAYS = DAYS;
        }

        public int getJOINTYPE() {
            return JOINTYPE;
        }

        public void setJOINTYPE(int JOINTYPE) {
            this.JOINTYPE = JOINTYPE;
        }
    }
}
