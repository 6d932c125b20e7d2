package com.dalrerio.oasmart.model;

import java.util.List;

public class ChatConversationEntity {

    private long groupId;
    private String groupName;
    private int groupType;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public static class ResponseEntity {

        private List<ChatConversationEntity> DATA;
        private boolean SUCCESS;

        public List<ChatConversationEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
