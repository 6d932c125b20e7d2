/*
 * Holds a reply carrying a SUCCESS flag and a single token string in DATA, which stays null until
 * set.
 */
package com.dalrerio.oasmart.model;

public class ReqTokenbean {
    /**
     * SUCCESS : true
     * DATA : token string
     */

    private boolean SUCCESS;
    private String DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }
}
