package com.dalrerio.oasmart.model;

import java.util.List;

public class CampusLiveEntity {

    private String ADDRESS;
    private String DEVNAME;
    private Void ICON;
    private int ISONLINE;
    private Void ISOPEN;

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getDEVNAME() {
        return DEVNAME;
    }

    public Void getICON() {
        return ICON;
    }

    public int getISONLINE() {
        return ISONLINE;
    }

    public Void getISOPEN() {
        return ISOPEN;
    }

    public static class CampusLiveResponseEntity {

        private List<CampusLiveEntity> LIST;
        private boolean SUCCESS;

        public List<CampusLiveEntity> getLIST() {
            return LIST;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
