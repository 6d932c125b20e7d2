/*
 * Holds one group record with a long id, two separate int type fields, a name and a mark string. A
 * ResponseEntity pairs a success flag with a list of such records.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class UserGroupEntity {

    private long GID;
    /**
     * GTYPE and GROUPTYPE are independent fields: setting one leaves the other at its own value,
     * which is 0 by default.
     */
    private int GTYPE;
    private int GROUPTYPE;
    private String GNAME;
    private String MARK;

    public int getGROUPTYPE() {
        return GROUPTYPE;
    }

    public void setGROUPTYPE(int GROUPTYPE) {
        this.GROUPTYPE = GROUPTYPE;
    }

    public int getGTYPE() {
        return GTYPE;
    }

    public void setGTYPE(int GTYPE) {
        this.GTYPE = GTYPE;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    /**
     * Carries no description string, and LIST stays null until setLIST runs.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private List<UserGroupEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }


        public List<UserGroupEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<UserGroupEntity> LIST) {
            this.LIST = LIST;
        }

    }
}
