/*
 * Describes one interactive class for its detail page: title, room, alias, cover and play URLs,
 * support type, price fields, buy and study counts, schedule and introduction. DATAObject groups
 * that class with its TeacherEntity and a play status, and ResponseEntity wraps DATAObject with a
 * SUCCESS flag.
 */
package com.dalrerio.oasmart.model;

/**
 * A live or recorded interactive class (the "vod" of the detail reply).
 */
public class InteractiveClassDetailEntity {

    private String vodTitle;
    private String roomName;
    private String alias;
    private String imgUrl;
    private String playUrl;
    /**
     * supportType is an int here, while InteractiveClassEntity keeps it as a String, so the two
     * classes compare it differently.
     */
    private int supportType; //2 plays in a web page
    /**
     * isFree and fee are ints with no setters, so the price stays exactly as the reply gave it.
     */
    private int isFree;
    private int fee;
    private int buyCounts;
    private int studyCounts;
    private String beginTime;
    private String endTime;
    private String introduce;

    public String getVodTitle() {
        return vodTitle;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getAlias() {
        return alias;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getSupportType() {
        return supportType;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getFee() {
        return fee;
    }

    public int getBuyCounts() {
        return buyCounts;
    }

    public int getStudyCounts() {
        return studyCounts;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public static class TeacherEntity {

        /**
         * Holds the teacher's name, photo URL and introduction text.
         */
        private String userName;
        private String imageUrl;
        private String introduce;

        public String getUserName() {
            return userName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIntroduce() {
            return introduce;
        }
    }

    public static class DATAObject {

        private InteractiveClassDetailEntity vod;
        private TeacherEntity teacher;
        /**
         * The only mutable field in this file; setPlayStauts lets a caller change the status after
         * the reply has been read.
         */
        private int playStauts;

        public InteractiveClassDetailEntity getVod() {
            return vod;
        }

        public TeacherEntity getTeacher() {
            return teacher;
        }

        public int getPlayStauts() {
            return playStauts;
        }

        public void setPlayStauts(int playStauts) {
            this.playStauts = playStauts;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private DATAObject DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public DATAObject getDATA() {
            return DATA;
        }
    }
}
