/*
 * Holds the detail reply for one album style: a status, a message, and a DataBean with the style's
 * name, thumbnails, store path, HTML content and description.
 */
package com.dalrerio.oasmart.model;

/**
 * Detail of one album making style.
 */
public class AlbumStyleDetailEntity {

    private int status;
    private String msg;
    /**
     * Stays null when the reply carries no data, so check it before reading the style fields.
     */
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

        private String styleName;
        private String listThumbPath; //列表缩略图
        private String thumbPath; //JSON array of {fileUrl}
        private String storePath;
        private String content; //HTML shown in the WebView
        private String description;

        public String getStyleName() {
            return styleName;
        }

        public String getListThumbPath() {
            return listThumbPath;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public String getStorePath() {
            return storePath;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }
    }
}
