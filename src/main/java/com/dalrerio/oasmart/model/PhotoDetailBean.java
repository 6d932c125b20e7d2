package com.dalrerio.oasmart.model;

public class PhotoDetailBean {

    private PhotoDetailBean.DataBean data;
    private Void msg;
    private int status;

    public PhotoDetailBean.DataBean getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String createTime;
        private Void fileSize;
        private String photoName;
        private int source;
        private String studName;
        private Void folderId;

        public String getCreateTime() {
            return createTime;
        }

        public Void getFileSize() {
            return fileSize;
        }

        public String getPhotoName() {
            return photoName;
        }

        public int getSource() {
            return source;
        }

        public String getStudName() {
            return studName;
        }

        public Void getFolderId() {
            return folderId;
        }
    }
}
