/*
 * Reply for one album photo: status and message, plus a DataBean with the folder, name, size,
 * source, student and creation time.
 */
package com.dalrerio.oasmart.model;

/**
 * Detail of one album photo (status 200 on success).
 */
public class PhotoDetailBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String folderId;
        private String photoName;
        /**
         * fileSize is text, so showing or comparing it needs parsing first; "512" would mean 512
         * KB.
         */
        private String fileSize; //KB
        /**
         * source is an int and stays 0 if the reply leaves it out, a value outside the listed 1
         * and 2.
         */
        private int source; //1, 2 照片来源
        private String studName;
        private String createTime;

        public String getFolderId() {
            return folderId;
        }

        public String getPhotoName() {
            return photoName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public int getSource() {
            return source;
        }

        public String getStudName() {
            return studName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
