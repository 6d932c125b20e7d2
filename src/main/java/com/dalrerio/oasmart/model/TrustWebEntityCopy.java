/*
 * Holds a result with a success flag, a description and one DATA object that carries two separate
 * string lists, COMM and PAY.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class TrustWebEntityCopy {

    private boolean SUCCESS;
    private String DESC;
    /**
     * DATA is a single object rather than a list, and either inner list may be null until its
     * setter runs.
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

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public static class DATABean {
        private List<String> COMM;
        private List<String> PAY;

        public List<String> getCOMM() {
            return COMM;
        }

        public void setCOMM(List<String> COMM) {
            this.COMM = COMM;
        }

        public List<String> getPAY() {
            return PAY;
        }

        public void setPAY(List<String> PAY) {
            this.PAY = PAY;
        }
    }
}
