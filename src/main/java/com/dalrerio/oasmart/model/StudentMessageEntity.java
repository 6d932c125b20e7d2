package com.dalrerio.oasmart.model;

import java.util.List;

public class StudentMessageEntity {

    private String content;
    private Void depId;
    private String depName;
    private Void imgPath;
    private String lastTime;
    private int unread;
    private Void userId;
    private String userName;

    public String getContent() {
        return content;
    }

    public Void getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public Void getImgPath() {
        return imgPath;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getUnread() {
        return unread;
    }

    public Void getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public static class ResponseEntity {

        private List<StudentMessageEntity> DATA;
        private boolean SUCCESS;

        public List<StudentMessageEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
