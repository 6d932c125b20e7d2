package com.dalrerio.oasmart.model;

public class UserPointsRecordEntity {

    private String CREATETIME;
    private Void SCORE;
    private String SCOREDESC;
    private int STATE;

    public String getCREATETIME() {
        return CREATETIME;
    }

    public Void getSCORE() {
        return SCORE;
    }

    public String getSCOREDESC() {
        return SCOREDESC;
    }

    public int getSTATE() {
        return STATE;
    }
}
