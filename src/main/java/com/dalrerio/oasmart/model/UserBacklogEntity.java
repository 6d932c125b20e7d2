/*
 * Carries one backlog item's text, creation date string and url, and a reply wrapper whose SUCCESS
 * flag and DATA list deliver such items; values are read only through getters.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One to-do item of the user.
 */
public class UserBacklogEntity {

    private String content;
    private String createDateStr;
    private String url;

    public String getContent() {
        return content;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getUrl() {
        return url;
    }

    /**
     * DATA stays null unless the reply fills it, so check it along with isSUCCESS.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<UserBacklogEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserBacklogEntity> getDATA() {
            return DATA;
        }
    }
}
