package com.dalrerio.oasmart.model;

public class UserPointsEntity {

    private Void SCORE;
    private String USERNAME;

    public Void getSCORE() {
        return SCORE;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public static class ResponseEntity {

        private UserPointsEntity DATA;
        private boolean SUCCESS;

        public UserPointsEntity getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
