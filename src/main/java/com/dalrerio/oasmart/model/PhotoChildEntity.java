package com.dalrerio.oasmart.model;

public class PhotoChildEntity {

    private Void data;
    private int status;

    public Void getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private Void departId;
        private Void departName;
        private String imgPath;
        private Void userId;
        private String userName;

        public Void getDepartId() {
            return departId;
        }

        public Void getDepartName() {
            return departName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public Void getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
