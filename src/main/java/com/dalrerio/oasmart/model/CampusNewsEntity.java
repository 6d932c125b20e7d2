package com.dalrerio.oasmart.model;

import java.util.List;

public class CampusNewsEntity {

    private Void DESCRIBE;
    private String ICON;
    private Void ID;
    private int ISUP;
    private String id;
    private String name;
    private List<CampusNewsEntity> newsList;
    private String PUBLISHDATE;
    private String READCOUNT;
    private String TITLE;
    private String UPCOUNT;
    private Void URL;

    public Void getDESCRIBE() {
        return DESCRIBE;
    }

    public String getICON() {
        return ICON;
    }

    public Void getID() {
        return ID;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CampusNewsEntity> getNewsList() {
        return newsList;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public String getREADCOUNT() {
        return READCOUNT;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getUPCOUNT() {
        return UPCOUNT;
    }

    public void setUPCOUNT(String UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public Void getURL() {
        return URL;
    }
}
