/*
 * Models an interactive class as it appears in list replies. DATAEntity carries banners and named
 * groups, each group with its own list of classes. ResponseEntity can carry either that grouped
 * data or a flat LIST, next to its SUCCESS flag. Only the outer class is Serializable; banners,
 * groups and responses are not.
 */
package com.dalrerio.oasmart.model;

import java.io.Serializable;
import java.util.List;

/**
 * An interactive class in the lists. Serializable so it can be passed as the "video_info" extra.
 */
public class InteractiveClassEntity implements Serializable {

    private String id;
    private String vodTitle;
    /**
     * Both vodTitle and TITLE are kept, each with its own getter.
     */
    private String TITLE;
    private String roomName;
    private String imgUrl;
    /**
     * Kept as a String here, unlike the int supportType of the detail entity.
     */
    private String supportType;
    private int isFree;
    private int fee;
    private int applyCounts;
    private int studyCounts;

    public String getId() {
        return id;
    }

    /**
     * setId and setImgUrl are the only setters on the class itself, so a caller can build or
     * adjust an entry by hand.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSupportType() {
        return supportType;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getFee() {
        return fee;
    }

    public int getApplyCounts() {
        return applyCounts;
    }

    public int getStudyCounts() {
        return studyCounts;
    }

    public static class BannerEntity {

        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /**
     * GroupEntity is not Serializable, so a whole group cannot be put into an Intent as a
     * Serializable extra the way a single class can.
     */
    public static class GroupEntity {

        private String groupId;
        private String groupName;
        private List<InteractiveClassEntity> vods;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<InteractiveClassEntity> getVods() {
            return vods;
        }
    }

    public static class DATAEntity {

        private List<BannerEntity> bannerList;
        private List<GroupEntity> vods;

        public List<BannerEntity> getBannerList() {
            return bannerList;
        }

        public List<GroupEntity> getVods() {
            return vods;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        /**
         * data holds the grouped layout and LIST holds the flat one; each stays null unless the
         * reply filled it.
         */
        private DATAEntity data;
        private List<InteractiveClassEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public DATAEntity getData() {
            return data;
        }

        public void setData(DATAEntity data) {
            this.data = data;
        }

        public List<InteractiveClassEntity> getLIST() {
            return LIST;
        }
    }
}
