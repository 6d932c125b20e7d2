package com.dalrerio.oasmart.model;

import java.util.List;

public class PhotoListRespon {

    private List<PhotoListRespon.DataBean> data;
    private String header;

    public List<PhotoListRespon.DataBean> getData() {
        return data;
    }

    public void setData(List<PhotoListRespon.DataBean> data) {
        this.data = data;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public static class DataBean {

        private String photoId;
        private String storePath;
        private boolean selected;
        private String editId;

        public String getPhotoId() {
            return photoId;
        }

        public String getStorePath() {
            return storePath;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getEditId() {
            return editId;
        }
    }
}
