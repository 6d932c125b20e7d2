package com.dalrerio.oasmart.model;

import java.util.List;

public class UserPointsExchangeEntity {

    private String EXCHANGETIME;
    private String GIFTNAME;
    private String GIFTURL;
    private Void SCORE;
    private int STATE;

    public String getEXCHANGETIME() {
        return EXCHANGETIME;
    }

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public String getGIFTURL() {
        return GIFTURL;
    }

    public Void getSCORE() {
        return SCORE;
    }

    public int getSTATE() {
        return STATE;
    }

    public static class ResponseEntity {

        private List<UserPointsExchangeEntity> DATA;
        private boolean SUCCESS;

        public List<UserPointsExchangeEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
