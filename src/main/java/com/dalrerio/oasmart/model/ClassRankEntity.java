/*
 * Holds a ranking reply: a success flag plus a DATA wrapper whose LIST carries one entry per
 * department, each with id, level, name and activity as text. Callers read isSUCCESS, then
 * getDATA().getLIST(); either step can yield null, because nothing here fills a default.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 德育班级排名
 */

public class ClassRankEntity {


    /**
     * DATA : {"LIST":[{"DEPID":"50","DEPLEVEL":"1","DEPNAME":"高三高三（6）班","ACTIVITY":"0"},{"DEPID":"56","DEPLEVEL":"6","DEPNAME":"高三高三（1）班","ACTIVITY":"0"},{"DEPID":"53","DEPLEVEL":"7","DEPNAME":"高三高三（4）班","ACTIVITY":"0"},{"DEPID":"52","DEPLEVEL":"9","DEPNAME":"高三高三（5）班","ACTIVITY":"0"},{"DEPID":"54","DEPLEVEL":"10","DEPNAME":"高三高三（3）班","ACTIVITY":"0"},{"DEPID":"55","DEPLEVEL":"11","DEPNAME":"高三高三（2）班","ACTIVITY":"0"},{"DEPID":"51","DEPLEVEL":"0","DEPNAME":"高三高三（7）班","ACTIVITY":"0"}]}
     * SUCCESS : true
     */

    private boolean SUCCESS;
    /**
     * Stays null until setDATA is called, whatever SUCCESS holds, so a true flag does not make
     * DATA non-null.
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

    /**
     * Static nested, so it can be built without a ClassRankEntity instance; it only wraps the
     * LIST.
     */
    public static class DATABean {
        private List<LISTBean> LIST;

        public List<LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<LISTBean> LIST) {
            this.LIST = LIST;
        }

        public static class LISTBean {
            /**
             * DEPID : 50
             * DEPLEVEL : 1
             * DEPNAME : 高三高三（6）班
             * ACTIVITY : 0
             */

            private String DEPID;
            /**
             * Kept as a String, so ordering by it compares text: "10" sorts before "9". Parse it
             * to an int before ranking numerically.
             */
            private String DEPLEVEL;
            private String DEPNAME;
            private String ACTIVITY;

            public String getDEPID() {
                return DEPID;
            }

            public void setDEPID(String DEPID) {
                this.DEPID = DEPID;
            }

            public String getDEPLEVEL() {
                return DEPLEVEL;
            }

            public void setDEPLEVEL(String DEPLEVEL) {
                this.DEPLEVEL = DEPLEVEL;
            }

            public String getDEPNAME() {
                return DEPNAME;
            }

            public void setDEPNAME(String DEPNAME) {
                this.DEPNAME = DEPNAME;
            }

            public String getACTIVITY() {
                return ACTIVITY;
            }

            public void setACTIVITY(String ACTIVITY) {
                this.ACTIVITY = ACTIVITY;
            }
        }
    }
}
