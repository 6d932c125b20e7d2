package com.dalrerio.oasmart.model;

import java.util.List;

public class ChildGrowthRecordEntity {

    private Void groupId;
    private Void keyId;
    private Void list;
    private String photoDesc;
    private String publisherId;

    public Void getGroupId() {
        return groupId;
    }

    public void setGroupId(Void groupId) {
        this.groupId = groupId;
    }

    public Void getKeyId() {
        return keyId;
    }

    public Void getList() {
        return list;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public static class GroupEntity {

        private Void groupId;
        private Void groupName;
        private List<ChildGrowthRecordEntity> list;

        public Void getGroupId() {
            return groupId;
        }

        public Void getGroupName() {
            return groupName;
        }

        public List<ChildGrowthRecordEntity> getList() {
            return list;
        }
    }

    public static class ImageEntity {

        private Void photoUrl;

        public Void getPhotoUrl() {
            return photoUrl;
        }
    }

    public static class ResponseEntity {

        private List<ChildGrowthRecordEntity.GroupEntity> DATA;
        private boolean SUCCESS;

        public List<ChildGrowthRecordEntity.GroupEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
