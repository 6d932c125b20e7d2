/*
 * Reply listing the user's children for the album: an int status and one DataBean per child with
 * id, name, picture path and department.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The children of the user for the album pages (status 200 on success).
 */
public class PhotoChildEntity {

    /**
     * Stays 0 when the reply omits it, which is never the success value 200.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * userId and departId are ints here, while the request beans carry ids as strings.
         */
        private int userId;
        private String userName;
        private String imgPath;
        private int departId;
        private String departName;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }
    }
}
