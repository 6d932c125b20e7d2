/*
 * Tree of notice recipient groups: the reply's DATA lists top-level entries, and each entry's
 * groups holds sub entries of the same type. groupName is the one writable field, so a caller can
 * label each sub entry with its parent's name after parsing.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A group a notice can be issued to; a top-level entry holds its sub groups.
 */
public class NoticeIssuedGroupEntity {

    private String id;
    private String name;
    private String groupName; //name of the parent entry, filled in after the reply arrives
    /**
     * Null for an entry whose reply has no groups key.
     */
    private List<NoticeIssuedGroupEntity> groups;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<NoticeIssuedGroupEntity> getGroups() {
        return groups;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<NoticeIssuedGroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<NoticeIssuedGroupEntity> getDATA() {
            return DATA;
        }
    }
}
