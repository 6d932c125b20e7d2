package com.dalrerio.oasmart.model;

import java.util.List;

public class UserPointsDetailEntity {

    public static class ResponseEntity {

        private List<UserPointsRecordEntity> DATA;
        private boolean SUCCESS;

        public List<UserPointsRecordEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
