package com.dalrerio.oasmart.model;

import java.util.List;

public class AlbumStyleEntity {

    private List<AlbumStyleEntity.DataBean> data;
    private Void msg;
    private int status;

    public List<AlbumStyleEntity.DataBean> getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String listThumbPath;
        private Void maxLimits;
        private Void minLimits;
        private String storePath;
        private String styleId;
        private String styleName;
        private String thumbPath;

        public String getListThumbPath() {
            return listThumbPath;
        }

        public Void getMaxLimits() {
            return maxLimits;
        }

        public Void getMinLimits() {
            return minLimits;
        }

        public String getStorePath() {
            return storePath;
        }

        public String getStyleId() {
            return styleId;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getThumbPath() {
            return thumbPath;
        }
    }
}
