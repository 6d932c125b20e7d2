package com.dalrerio.oasmart.model;

import java.util.List;

public class WholeOrderEntity {

    private List<WholeOrderEntity.DataBean> data;
    private Void msg;
    private int status;

    public List<WholeOrderEntity.DataBean> getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private Void createDate;
        private String createTime;
        private String orderId;
        private Void payFee;
        private String payId;
        private int payStatus;
        private String studName;
        private Void styleId;
        private String styleName;
        private String styleThumbPath;

        public Void getCreateDate() {
            return createDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public Void getPayFee() {
            return payFee;
        }

        public String getPayId() {
            return payId;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getStudName() {
            return studName;
        }

        public Void getStyleId() {
            return styleId;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getStyleThumbPath() {
            return styleThumbPath;
        }
    }
}
