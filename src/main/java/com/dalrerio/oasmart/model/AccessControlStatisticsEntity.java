/*
 * Holds one person's name for the statistics list, and ResponseEntity wraps the reply as a success
 * flag plus the list of people.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One person in the access-control statistics list.
 */
public class AccessControlStatisticsEntity {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<AccessControlStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<AccessControlStatisticsEntity> getDATA() {
            return DATA;
        }
    }
}
