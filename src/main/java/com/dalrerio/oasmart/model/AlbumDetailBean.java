package com.dalrerio.oasmart.model;

public class AlbumDetailBean {

    private AlbumDetailBean.DataBean data;
    private int status;

    public AlbumDetailBean.DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private Void depId;
        private Void depName;
        private Void editId;
        private String editor;
        private String folderDesc;
        private String folderName;
        private String photos;
        private Void studId;
        private Void studName;

        public Void getDepId() {
            return depId;
        }

        public Void getDepName() {
            return depName;
        }

        public Void getEditId() {
            return editId;
        }

        public String getEditor() {
            return editor;
        }

        public String getFolderDesc() {
            return folderDesc;
        }

        public String getFolderName() {
            return folderName;
        }

        public String getPhotos() {
            return photos;
        }

        public Void getStudId() {
            return studId;
        }

        public Void getStudName() {
            return studName;
        }
    }
}
