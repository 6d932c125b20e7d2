/*
 * Describes one gift exchange with its name, image url, time string, integer score and state, plus
 * a reply wrapper that lists exchanges; all values are read through getters only.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One gift exchange of the user.
 */
public class UserPointsExchangeEntity {

    private String GIFTNAME;
    private String GIFTURL;
    private String EXCHANGETIME;
    private int SCORE;
    private int STATE; //1 加分

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public String getGIFTURL() {
        return GIFTURL;
    }

    public String getEXCHANGETIME() {
        return EXCHANGETIME;
    }

    public int getSCORE() {
        return SCORE;
    }

    public int getSTATE() {
        return STATE;
    }

    /**
     * DATA stays null unless the reply fills it, so check it together with isSUCCESS before
     * iterating.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<UserPointsExchangeEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserPointsExchangeEntity> getDATA() {
            return DATA;
        }
    }
}
