package com.dalrerio.oasmart.model;

import java.util.List;

public class ChildInfoEntity {

    private List<Void> data;
    private Void msg;
    private int status;

    public List<Void> getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class UserData {

        private Void departName;
        private Void imgPath;
        private Void sex;
        private Void userId;
        private String userName;

        public Void getDepartName() {
            return departName;
        }

        public Void getImgPath() {
            return imgPath;
        }

        public Void getSex() {
            return sex;
        }

        public Void getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
