/*
 * Describes one target that a post can be sent to: its ID, NAME and LOGINNAME, the GID, GNAME and
 * GTYPE of its group, a GROUPTYPE, a MARK and a selected flag. ResponseEntity wraps a LIST of them
 * with a SUCCESS flag. Both classes have setters, so lists can also be built in code.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A contact group, class or person that a notice, homework or circle post can be sent to.
 */
public class LinkUserEntity {

    /**
     * ID and GID are longs, so ids above the int range are kept intact.
     */
    private long ID;
    private String NAME;
    private String LOGINNAME;
    private long GID;
    private String GNAME;
    private int GTYPE;
    /**
     * GROUPTYPE has a setter but no getter, so nothing in this class reads it back.
     */
    private int GROUPTYPE;
    private String MARK;
    /**
     * Starts false, and setSelected changes it.
     */
    private boolean selected;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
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

    public int getGTYPE() {
        return GTYPE;
    }

    public void setGTYPE(int GTYPE) {
        this.GTYPE = GTYPE;
    }

    public void setGROUPTYPE(int GROUPTYPE) {
        this.GROUPTYPE = GROUPTYPE;
    }

    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<LinkUserEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<LinkUserEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<LinkUserEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
