/*
 * Describes chat groups. ResponseEntity carries a success flag and the list of groups, and each
 * group has a long id, a name and an integer type.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A chat group the user belongs to.
 */
public class ChatConversationEntity {

    /**
     * groupId is a long, so ids beyond the int range still fit; all three fields have setters.
     */
    private long groupId;
    private String groupName;
    private int groupType;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<ChatConversationEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChatConversationEntity> getDATA() {
            return DATA;
        }
    }
}
