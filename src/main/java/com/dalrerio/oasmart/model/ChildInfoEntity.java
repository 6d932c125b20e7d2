/*
 * Wraps an integer status, a message and a list of UserData, each giving a child's int id, name,
 * sex code, department name and image path.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The children bound to a parent (status 200 on success).
 */
public class ChildInfoEntity {

    private int status;
    private String msg;
    private List<UserData> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<UserData> getData() {
        return data;
    }

    public static class UserData {

        /**
         * userId is an int here, while the other child types in this package use long or String
         * ids.
         */
        private int userId;
        private String userName;
        private String sex; //m 男, other 女
        private String departName;
        private String imgPath;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getDepartName() {
            return departName;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
