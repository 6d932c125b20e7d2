/*
 * Holds one album folder's detail reply: a status and a DataBean with the folder's name,
 * description, photos, editor, and the department and student it belongs to.
 */
package com.dalrerio.oasmart.model;

/**
 * Album folder detail reply.
 */
public class AlbumDetailBean {

    /**
     * Nothing here assigns status or data, so an absent value reads as 0 or null, and data must be
     * checked for null before its fields are read.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String folderName;
        private String folderDesc;
        private String photos;
        private String editId;
        private String editor;
        private String depId;
        private String depName;
        private String studId;
        private String studName;

        public String getFolderName() {
            return folderName;
        }

        public String getFolderDesc() {
            return folderDesc;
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

        public String getDepId() {
            return depId;
        }

        public String getDepName() {
            return depName;
        }

        public String getStudId() {
            return studId;
        }

        public String getStudName() {
            return studName;
        }
    }
}
