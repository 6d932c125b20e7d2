/*
 * Holds a success flag and a list of date entries, each a date string with an ISTODAY int flag,
 * and stores and returns the values unchanged.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class TimesBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {

        private String DATE;
        /**
         * ISTODAY is an int, not a boolean, and it defaults to 0 until setISTODAY runs.
         */
        private int ISTODAY;

        public String getDATE() {
            return DATE;
        }

        public void setDATE(String DATE) {
            this.DATE = DATE;
        }

        public int getISTODAY() {
            return ISTODAY;
        }

        public void setISTODAY(int ISTODAY) {
            this.ISTODAY = ISTODAY;
        }
    }
}
