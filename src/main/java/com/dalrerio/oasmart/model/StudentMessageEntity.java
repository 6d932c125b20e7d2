/*
 * One row per student: who the student is, their class, the last message text, its time and an
 * unread count. A ResponseEntity with a success flag wraps the rows.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The last board message of one student, seen by the teacher.
 */
public class StudentMessageEntity {

    /**
     * userId is a long, unlike the string ids of most other models here.
     */
    private long userId;
    private String userName;
    private String imgPath;
    private String depId;
    private String depName;
    private String content;
    private String lastTime;
    /**
     * Stays 0 when the reply omits it.
     */
    private int unread;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public String getContent() {
        return content;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getUnread() {
        return unread;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<StudentMessageEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<StudentMessageEntity> getDATA() {
            return DATA;
        }
    }
}
