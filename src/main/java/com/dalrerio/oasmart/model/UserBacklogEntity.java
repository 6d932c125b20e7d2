package com.dalrerio.oasmart.model;

import java.util.List;

public class UserBacklogEntity {

    private String content;
    private String createDateStr;
    private Void url;

    public String getContent() {
        return content;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public Void getUrl() {
        return url;
    }

    public static class ResponseEntity {

        private List<UserBacklogEntity> DATA;
        private boolean SUCCESS;

        public List<UserBacklogEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
