/*
 * Holds a homework-statistics response: a SUCCESS flag and a DATABean with overall totals plus a
 * per-question-type breakdown in HWTYPECENSUS. The Javadoc samples show the key names these fields
 * mirror, so renaming a field breaks that pairing. All counters are ints except SUBCNT, a float.
 * No method derives one value from another, so each total is whatever was stored.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 学生作业统计entity
 */
public class StaticsHomeworkEntity {

    /**
     * DATA : {"TOTALTIME":2,"subjectname":"科目统计","TOTALSUBTIME":1,"TOTALSUB":2,"TOTAL":4,"HWTYPECENSUS":[{"QUESTYPENAME":"选择题","ALLNUM":2,"SUBNUM":1,"ALLTIME":3,"SUBTIME":2,"SUBCNT":3.5,"COLOR":""}]}
     * SUCCESS : true
     */

    private DATABean DATA;
    /**
     * A primitive flag that reads false when unset.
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

    public static class DATABean {
        /**
         * TOTALTIME : 2
         * subjectname : 科目统计
         * TOTALSUBTIME : 1
         * TOTALSUB : 2
         * TOTAL : 4
         * HWTYPECENSUS : [{"QUESTYPENAME":"选择题","ALLNUM":2,"SUBNUM":1,"ALLTIME":3,"SUBTIME":2,"SUBCNT":3.5,"COLOR":""}]
         */

        private int TOTALTIME;
        /**
         * The only lowercase key in DATABean. Its spelling has to stay as is to match the
         * subjectname key in the sample.
         */
        private String subjectname;
        private int TOTALSUBTIME;
        private int TOTALSUB;
        private int TOTAL;
        /**
         * Breakdown rows by question type, null when never set, so check for null before
         * iterating. The totals above are stored separately and need not add up from these rows:
         * in the sample TOTAL is 4 while the single row's ALLNUM is 2.
         */
        private List<HWTYPECENSUSBean> HWTYPECENSUS;

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }

        public int getTOTALSUB() {
            return TOTALSUB;
        }

        public void setTOTALSUB(int TOTALSUB) {
            this.TOTALSUB = TOTALSUB;
        }

        public int getTOTALSUBTIME() {
            return TOTALSUBTIME;
        }

        public void setTOTALSUBTIME(int TOTALSUBTIME) {
            this.TOTALSUBTIME = TOTALSUBTIME;
        }

        public int getTOTALTIME() {
            return TOTALTIME;
        }

        public void setTOTALTIME(int TOTALTIME) {
            this.TOTALTIME = TOTALTIME;
        }

        public List<HWTYPECENSUSBean> getHWTYPECENSUS() {
            return HWTYPECENSUS;
        }

        public void setHWTYPECENSUS(List<HWTYPECENSUSBean> HWTYPECENSUS) {
            this.HWTYPECENSUS = HWTYPECENSUS;
        }

        public static class HWTYPECENSUSBean {
            /**
             * QUESTYPENAME : 选择题
             * ALLNUM : 2
             * SUBNUM : 1
             * ALLTIME : 3
             * SUBTIME : 2
             * SUBCNT : 3.5
             * COLOR :
             */

            private String QUESTYPENAME;
            private int ALLNUM;
            private int SUBNUM;
            private int ALLTIME;
            private int SUBTIME;
            /**
             * A float rather than an int, so it can hold fractional values such as the 3.5 in the
             * sample. Display and comparison code must treat it as a decimal.
             */
            private float SUBCNT;
            /**
             * Empty in the sample, so readers must accept an empty String as well as null before
             * treating it as a colour.
             */
            private String COLOR;
            /**
             * Absent from the sample payload, so it stays 0 unless supplied. Code keyed on
             * question type should not assume a nonzero value.
             */
            private int QUESTYPE;

            public int getQUESTYPE() {
                return QUESTYPE;
            }

            public void setQUESTYPE(int QUESTYPE) {
                this.QUESTYPE = QUESTYPE;
            }

            public String getQUESTYPENAME() {
                return QUESTYPENAME;
            }

            public void setQUESTYPENAME(String QUESTYPENAME) {
                this.QUESTYPENAME = QUESTYPENAME;
            }

            public int getALLNUM() {
                return ALLNUM;
            }

            public void setALLNUM(int ALLNUM) {
                this.ALLNUM = ALLNUM;
            }

            public int getSUBNUM() {
                return SUBNUM;
            }

            public void setSUBNUM(int SUBNUM) {
                this.SUBNUM = SUBNUM;
            }

            public int getALLTIME() {
                return ALLTIME;
            }

            public void setALLTIME(int ALLTIME) {
                this.ALLTIME = ALLTIME;
            }

            public int getSUBTIME() {
                return SUBTIME;
            }

            public void setSUBTIME(int SUBTIME) {
                this.SUBTIME = SUBTIME;
            }

            public float getSUBCNT() {
                return SUBCNT;
            }

            public void setSUBCNT(float SUBCNT) {
                this.SUBCNT = SUBCNT;
            }

            public String getCOLOR() {
                return COLOR;
            }

            public void setCOLOR(String COLOR) {
                this.COLOR = COLOR;
            }
        }
    }
}
