package com.dalrerio.oasmart.model;

import java.util.List;

public class PhotoSelectBean {

    private List<PhotoSelectBean.DataBean> data;
    private int status;

    public List<PhotoSelectBean.DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private List<Void> list;
        private Void publishDate;
        private String publishTime;
        private Void publisherId;
        private String publisherName;
        private Void publisherType;

        public List<Void> getList() {
            return list;
        }

        public Void getPublishDate() {
            return publishDate;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public Void getPublisherId() {
            return publisherId;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public Void getPublisherType() {
            return publisherType;
        }

        public static class ListBean {

            private String thUrl;
            private String url;
            private boolean selected;

            public String getThUrl() {
                return thUrl;
            }

            public String getUrl() {
                return url;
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
