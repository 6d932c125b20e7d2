/*
 * Reply of photos to pick from: status, then one DataBean per publish with date, time and
 * publisher, each holding its photos as ListBean rows with full and thumbnail urls. The selected
 * flag on each row is the only writable field, so picking state lives on the parsed objects.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Photos the user may pick from, grouped by publish (status 200 on success).
 */
public class PhotoSelectBean {

    private int status;
    /**
     * Null if the reply omits data; getData returns this list itself.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String publishDate;
        private String publishTime;
        private String publisherId;
        private String publisherName;
        private String publisherType;
        /**
         * Written as DataBean.ListBean though declared inside DataBean; it names the same nested
         * class as ListBean.
         */
        private List<DataBean.ListBean> list;

        public String getPublishDate() {
            return publishDate;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getPublisherType() {
            return publisherType;
        }

        public List<DataBean.ListBean> getList() {
            return list;
        }

        /**
         * One photo; selected is set on the device.
         */
        public static class ListBean {

            private String url;
            private String thUrl;
            /**
             * Starts false for every parsed row.
             */
            private boolean selected;

            public String getUrl() {
                return url;
            }

            public String getThUrl() {
                return thUrl;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
