/*
 * A single points record read through getters only; it is the item type of the list in
 * UserPointsDetailEntity.ResponseEntity.
 */
package com.dalrerio.oasmart.model;

/**
 * One points record of the user.
 */
public class UserPointsRecordEntity {

    private String SCOREDESC;
    private String CREATETIME;
    private int SCORE;
    private int STATE; //1 加分

    public String getSCOREDESC() {
        return SCOREDESC;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public int getSCORE() {
        return SCORE;
    }

    public int getSTATE() {
        return STATE;
    }
}
