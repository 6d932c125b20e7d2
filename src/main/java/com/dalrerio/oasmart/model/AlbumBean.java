/*
 * Holds the album folder list reply: a status code, a message and the folders, each one a
 * DataBean.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Album folder list reply (status 200 on success, msg otherwise).
 */
public class AlbumBean {

    /**
     * Nothing in the class assigns these fields, so an absent value reads as 0 or null, and data
     * must be checked for null before use.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One album folder.
     */
    public static class DataBean {

        /**
         * Folder fields are read through getters; folderType is an int, so a folder sent without
         * it reads as 0.
         */
        private String folderId;
        private String folderName;
        private int folderType;
        private String firstPhoto;
        private String photos;
        private String editId;
        private String editor;
        private String userType;
        private String depId;
        private String depName;
        private String studId;
        private String studName;

        public String getFolderId() {
            return folderId;
        }

        public String getFolderName() {
            return folderName;
        }

        public int getFolderType() {
            return folderType;
        }

        public String getFirstPhoto() {
            return firstPhoto;
        }

        public String getPhotos() {
            return photos;
        }

        public String getEditId() {
            return editId;
        }

        public String getEditor() {
            return editor;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * The department and student fields have setters but no getters in this class.
         */
        public void setDepId(String depId) {
            this.depId = depId;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setStudId(String studId) {
            this.studId = studId;
        }

        public void setStudName(String studName) {
            this.studName = studName;
        }
    }
}
