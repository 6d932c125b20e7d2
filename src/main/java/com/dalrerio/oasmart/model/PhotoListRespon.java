/*
 * Groups album photos under one header for display: a caller builds each instance with setHeader
 * and setData, and each photo row carries its id, storage path, editor id and a selected flag.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One header (date) and its photos, built from the photo list replies.
 */
public class PhotoListRespon {

    private String header;
    /**
     * Holds the list passed to setData by reference, so edits through either handle are shared.
     */
    private List<DataBean> data;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One photo; selected is set on the device.
     */
    public static class DataBean {

        private String photoId;
        private String storePath;
        private String editId;
        /**
         * Starts false; setSelected is its only writer in this class.
         */
        private boolean selected;

        public String getPhotoId() {
            return photoId;
        }

        public String getStorePath() {
            return storePath;
        }

        public String getEditId() {
            return editId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
