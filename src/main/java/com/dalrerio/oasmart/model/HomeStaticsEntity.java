/*
 * Holds a statistics response: a success flag and one DATABean that groups two score breakdowns
 * and one count summary. Every class is a plain holder with accessors only; nothing is computed,
 * so each total or ratio is exactly what was set, and primitives stay zero when a value was
 * absent. The nested classes are static, so each can be built on its own by whatever fills them.
 */
package com.dalrerio.oasmart.model;

public class HomeStaticsEntity {

    /**
     * Null until set; chaining getDATA() into nested getters without a null check throws
     * NullPointerException on a response that carried no DATA.
     */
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

    public static class DATABean {

        /**
         * PHWSCORE and THWSCORE share the PHWSCOREBean type, so both carry the same five score
         * fields, and changing that class changes both.
         */
        private PHWSCOREBean PHWSCORE;
        private PHWSCOREBean THWSCORE;
        private HWCENSUSBean HWCENSUS;

        public PHWSCOREBean getPHWSCORE() {
            return PHWSCORE;
        }

        public void setPHWSCORE(PHWSCOREBean PHWSCORE) {
            this.PHWSCORE = PHWSCORE;
        }

        public PHWSCOREBean getTHWSCORE() {
            return THWSCORE;
        }

        public void setTHWSCORE(PHWSCOREBean THWSCORE) {
            this.THWSCORE = THWSCORE;
        }

        public HWCENSUSBean getHWCENSUS() {
            return HWCENSUS;
        }

        public void setHWCENSUS(HWCENSUSBean HWCENSUS) {
            this.HWCENSUS = HWCENSUS;
        }

        /**
         * Five independent int scores; the class holds no total and does not require them to add
         * up to anything.
         */
        public static class PHWSCOREBean {

            private int ESCORE;
            private int CSCORE;
            private int BSCORE;
            private int DSCORE;
            private int ASCORE;

            public int getESCORE() {
                return ESCORE;
            }

            public void setESCORE(int ESCORE) {
                this.ESCORE = ESCORE;
            }

            public int getCSCORE() {
                return CSCORE;
            }

            public void setCSCORE(int CSCORE) {
                this.CSCORE = CSCORE;
            }

            public int getBSCORE() {
                return BSCORE;
            }

            public void setBSCORE(int BSCORE) {
                this.BSCORE = BSCORE;
            }

            public int getDSCORE() {
                return DSCORE;
            }

            public void setDSCORE(int DSCORE) {
                this.DSCORE = DSCORE;
            }

            public int getASCORE() {
                return ASCORE;
            }

            public void setASCORE(int ASCORE) {
                this.ASCORE = ASCORE;
            }
        }

        /**
         * Mixes types: CORCNT and SUBCNT are doubles while every other count is an int, so shown
         * through Double.toString a stored value of 3 reads as 3.0, not 3.
         */
        public static class HWCENSUSBean {

            /**
             * No field is derived from another; for example ALLHWNUM is not recomputed from
             * ISSUBNUM and UNSUBNUM, and each setter stores only its own value.
             */
            private double CORCNT;
            private double SUBCNT;
            private int PCORNUM;
            private int TCORNUM;
            private int PCHECKNUM;
            private int TCHECKNUM;
            private int CHECKNUM;
            private int ISSUBNUM;
            private int UNSUBNUM;
            private int ALLHWNUM;

            public double getCORCNT() {
                return CORCNT;
            }

            public void setCORCNT(double CORCNT) {
                this.CORCNT = CORCNT;
            }

            public double getSUBCNT() {
                return SUBCNT;
            }

            public void setSUBCNT(double SUBCNT) {
                this.SUBCNT = SUBCNT;
            }

            public int getPCORNUM() {
                return PCORNUM;
            }

            public void setPCORNUM(int PCORNUM) {
                this.PCORNUM = PCORNUM;
            }

            public int getTCORNUM() {
                return TCORNUM;
            }

            public void setTCORNUM(int TCORNUM) {
                this.TCORNUM = TCORNUM;
            }

            public int getPCHECKNUM() {
                return PCHECKNUM;
            }

            public void setPCHECKNUM(int PCHECKNUM) {
                this.PCHECKNUM = PCHECKNUM;
            }

            public int getTCHECKNUM() {
                return TCHECKNUM;
            }

            public void setTCHECKNUM(int TCHECKNUM) {
                this.TCHECKNUM = TCHECKNUM;
            }

            public int getCHECKNUM() {
                return CHECKNUM;
            }

            public void setCHECKNUM(int CHECKNUM) {
                this.CHECKNUM = CHECKNUM;
            }

            public int getISSUBNUM() {
                return ISSUBNUM;
            }

            public void setISSUBNUM(int ISSUBNUM) {
                this.ISSUBNUM = ISSUBNUM;
            }

            public int getUNSUBNUM() {
                return UNSUBNUM;
            }

            public void setUNSUBNUM(int UNSUBNUM) {
                this.UNSUBNUM = UNSUBNUM;
            }

            public int getALLHWNUM() {
                return ALLHWNUM;
            }

            public void setALLHWNUM(int ALLHWNUM) {
                this.ALLHWNUM = ALLHWNUM;
            }
        }
    }
}
