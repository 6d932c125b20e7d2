/*
 * Only the nested ResponseEntity carries data: a SUCCESS flag and a DATA list of
 * UserPointsRecordEntity, which stays null unless the reply fills it.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Wrapper of the user's points records reply.
 */
public class UserPointsDetailEntity {

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<UserPointsRecordEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserPointsRecordEntity> getDATA() {
            return DATA;
        }
    }
}
