/*
 * Groups growth records. ResponseEntity lists GroupEntity objects, each with a name and its
 * records. Each record holds ids, a description and a list of ImageEntity photo addresses.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One child growth record (or class album entry) with its photos.
 */
public class ChildGrowthRecordEntity {

    /**
     * A record's groupId and its GroupEntity's groupId are separate fields; nothing here keeps
     * them equal.
     */
    private String groupId;
    private String keyId;
    private String publisherId;
    private String photoDesc;
    private List<ImageEntity> list;

    public String getGroupId() {
        return groupId;
    }

    /**
     * setGroupId is the only setter, so a record's group can be set after it is read, while every
     * other field stays as received.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public List<ImageEntity> getList() {
        return list;
    }

    public static class ImageEntity {

        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }
    }

    /**
     * The records of one group (date).
     */
    public static class GroupEntity {

        private String groupId;
        private String groupName;
        private List<ChildGrowthRecordEntity> list;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<ChildGrowthRecordEntity> getList() {
            return list;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<GroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<GroupEntity> getDATA() {
            return DATA;
        }
    }
}
