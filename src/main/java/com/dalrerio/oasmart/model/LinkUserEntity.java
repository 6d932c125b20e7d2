package com.dalrerio.oasmart.model;

import java.util.List;

public class LinkUserEntity {

    private long GID;
    private String GNAME;
    private int GTYPE;
    private int ID;
    private Void LOGINNAME;
    private String MARK;
    private Void NAME;
    private boolean selected;
    private int GROUPTYPE;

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

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public Void getLOGINNAME() {
        return LOGINNAME;
    }

    public void setLOGINNAME(Void LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public Void getNAME() {
        return NAME;
    }

    public void setNAME(Void NAME) {
        this.NAME = NAME;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setGROUPTYPE(int GROUPTYPE) {
        this.GROUPTYPE = GROUPTYPE;
    }

    public static class ResponseEntity {

        private List<LinkUserEntity> LIST;
        private boolean SUCCESS;

        public List<LinkUserEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<LinkUserEntity> LIST) {
            this.LIST = LIST;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }
    }
}
