package com.dalrerio.oasmart.model;

import java.util.List;

public class AlbumBean {

    private List<AlbumBean.DataBean> data;
    private Void msg;
    private int status;

    public List<AlbumBean.DataBean> getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String editId;
        private String editor;
        private String firstPhoto;
        private String folderId;
        private String folderName;
        private Void folderType;
        private Void photos;
        private String userType;
        private String depId;
        private String depName;
        private String studId;
        private String studName;

        public String getEditId() {
            return editId;
        }

        public String getEditor() {
            return editor;
        }

        public String getFirstPhoto() {
            return firstPhoto;
        }

        public String getFolderId() {
            return folderId;
        }

        public String getFolderName() {
            return folderName;
        }

        public Void getFolderType() {
            return folderType;
        }

        public Void getPhotos() {
            return photos;
        }

        public String getUserType() {
            return userType;
        }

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
