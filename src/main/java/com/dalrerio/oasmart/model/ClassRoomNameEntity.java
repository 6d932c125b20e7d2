package com.dalrerio.oasmart.model;

import java.util.List;

public class ClassRoomNameEntity {

    private List<ClassRoomNameEntity.DataBean> data;
    private boolean success;

    public List<ClassRoomNameEntity.DataBean> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {

        private String className;
        private Void code;
        private String roomName;

        public String getClassName() {
            return className;
        }

        public Void getCode() {
            return code;
        }

        public String getRoomName() {
            return roomName;
        }
    }
}
