package com.dalrerio.oasmart.model;

import java.util.List;

public class InteractiveClassEntity {

    private Void applyCounts;
    private Void fee;
    private Void imgUrl;
    private int isFree;
    private Void roomName;
    private Void studyCounts;
    private String supportType;
    private Void TITLE;
    private String vodTitle;
    private Void id;

    public Void getApplyCounts() {
        return applyCounts;
    }

    public Void getFee() {
        return fee;
    }

    public Void getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(Void imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public Void getRoomName() {
        return roomName;
    }

    public Void getStudyCounts() {
        return studyCounts;
    }

    public String getSupportType() {
        return supportType;
    }

    public Void getTITLE() {
        return TITLE;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public void setId(Void id) {
        this.id = id;
    }

    public static class BannerEntity {

        private Void imgUrl;
        private String linkUrl;

        public Void getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    public static class DATAEntity {

        private Void bannerList;
        private List<InteractiveClassEntity.GroupEntity> vods;

        public Void getBannerList() {
            return bannerList;
        }

        public List<InteractiveClassEntity.GroupEntity> getVods() {
            return vods;
        }
    }

    public static class GroupEntity {

        private Void groupId;
        private Void groupName;
        private List<InteractiveClassEntity> vods;

        public Void getGroupId() {
            return groupId;
        }

        public Void getGroupName() {
            return groupName;
        }

        public List<InteractiveClassEntity> getVods() {
            return vods;
        }
    }

    public static class ResponseEntity {
    }
}
