/*
 * Holds a ranking result as plain mutable objects: a SUCCESS flag and a DATA wrapper whose LIST
 * carries LISTBean entries. These classes only store and return values. No sorting, ranking or
 * checking happens here, so list order and RANK values are exactly what the setters received.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeworkRankEntity {

    private DATABean DATA;
    private boolean SUCCESS;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns null until setDATA runs, so on a fresh instance getDATA().getLIST() throws
     * NullPointerException. Even after DATA is set, LIST stays null until its own setter is
     * called.
     */
    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {
        private List<LISTBean> LIST;

        public List<LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<LISTBean> LIST) {
            this.LIST = LIST;
        }

        public static class LISTBean {

            private int CHILDID;
            private String CHILDNAME;
            private int AGENCIES;
            /**
             * RANK and NUM are independent ints. Nothing checks that RANK matches an entry's
             * position in LIST, or orders the entries by NUM.
             */
            private int RANK;
            private int NUM;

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

            public int getAGENCIES() {
                return AGENCIES;
            }

            public void setAGENCIES(int AGENCIES) {
                this.AGENCIES = AGENCIES;
            }

            public int getRANK() {
                return RANK;
            }

            public void setRANK(int RANK) {
                this.RANK = RANK;
            }

            public int getNUM() {
                return NUM;
            }

            public void setNUM(int NUM) {
                this.NUM = NUM;
            }
        }
    }
}
