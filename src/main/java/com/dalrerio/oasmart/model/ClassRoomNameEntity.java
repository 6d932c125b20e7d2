/*
 * Carries a success flag and a list of DataBean rooms, each with a code, a room name and a class
 * name as strings.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Classroom list of the class table query.
 */
public class ClassRoomNameEntity {

    /**
     * The field names here are lower case, unlike the upper-case SUCCESS of most replies in this
     * package.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code; //教室编号
        private String roomName;
        private String className;

        public String getCode() {
            return code;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getClassName() {
            return className;
        }
    }
}
