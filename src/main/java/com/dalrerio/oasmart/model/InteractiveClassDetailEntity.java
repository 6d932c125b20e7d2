package com.dalrerio.oasmart.model;

public class InteractiveClassDetailEntity {

    private String alias;
    private String beginTime;
    private Void buyCounts;
    private String endTime;
    private int fee;
    private Void imgUrl;
    private String introduce;
    private int isFree;
    private Void playUrl;
    private String roomName;
    private Void studyCounts;
    private int supportType;
    private String vodTitle;

    public String getAlias() {
        return alias;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public Void getBuyCounts() {
        return buyCounts;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFee() {
        return fee;
    }

    public Void getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsFree() {
        return isFree;
    }

    public Void getPlayUrl() {
        return playUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public Void getStudyCounts() {
        return studyCounts;
    }

    public int getSupportType() {
        return supportType;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public static class DATAObject {

        private int playStauts;
        private InteractiveClassDetailEntity.TeacherEntity teacher;
        private InteractiveClassDetailEntity vod;

        public int getPlayStauts() {
            return playStauts;
        }

        public InteractiveClassDetailEntity.TeacherEntity getTeacher() {
            return teacher;
        }

        public InteractiveClassDetailEntity getVod() {
            return vod;
        }
    }

    public static class TeacherEntity {

        private Void imageUrl;
        private String introduce;
        private String userName;

        public Void getImageUrl() {
            return imageUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class ResponseEntity {
    }
}
