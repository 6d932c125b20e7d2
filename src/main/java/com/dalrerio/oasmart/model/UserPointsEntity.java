/*
 * Holds a user's name and integer score, with a reply wrapper whose DATA is a single object rather
 * than a list and stays null unless filled.
 */
package com.dalrerio.oasmart.model;

/**
 * The user's points.
 */
public class UserPointsEntity {

    private String USERNAME;
    private int SCORE;

    public String getUSERNAME() {
        return USERNAME;
    }

    public int getSCORE() {
        return SCORE;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private UserPointsEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public UserPointsEntity getDATA() {
            return DATA;
        }
    }
}
