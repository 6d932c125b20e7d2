/*
 * Holds the album style list reply: a status, a message and a list of styles, each with an id,
 * name, thumbnail paths, store path and a minimum and maximum limit.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Album making style list reply.
 */
public class AlbumStyleEntity {

    private int status;
    private String msg;
    /**
     * Null, not an empty list, when the reply has no data.
     */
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

    public static class DataBean {

        private String styleId;
        private String styleName;
        private String thumbPath;
        private String listThumbPath;
        private String storePath;
        /**
         * minLimits and maxLimits are ints, so a style sent without them reads 0 for both.
         */
        private int minLimits;
        private int maxLimits;

        public String getStyleId() {
            return styleId;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public String getListThumbPath() {
            return listThumbPath;
        }

        public String getStorePath() {
            return storePath;
        }

        public int getMinLimits() {
            return minLimits;
        }

        public int getMaxLimits() {
            return maxLimits;
        }
    }
}
