package com.dalrerio.oasmart.model;

import java.util.List;

public class NoticeIssuedGroupEntity {

    private Void groupName;
    private List<Void> groups;
    private String id;
    private String name;

    public Void getGroupName() {
        return groupName;
    }

    public void setGroupName(Void groupName) {
        this.groupName = groupName;
    }

    public List<Void> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class ResponseEntity {

        private List<NoticeIssuedGroupEntity> DATA;
        private Void DESC;
        private boolean SUCCESS;

        public List<NoticeIssuedGroupEntity> getDATA() {
            return DATA;
        }

        public Void getDESC() {
            return DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
