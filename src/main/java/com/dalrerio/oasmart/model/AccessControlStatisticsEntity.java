package com.dalrerio.oasmart.model;

import java.util.List;

public class AccessControlStatisticsEntity {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public static class ResponseEntity {

        private List<AccessControlStatisticsEntity> DATA;
        private boolean SUCCESS;

        public List<AccessControlStatisticsEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
