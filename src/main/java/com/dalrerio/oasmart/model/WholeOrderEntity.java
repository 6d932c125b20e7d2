/*
 * Wraps a list of orders with an integer status and a message; each DataBean carries ids, payment
 * state and fee, style details, the student name and two creation strings. There are only getters,
 * so every value stays as it was received.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The user's album orders (status 200 on success).
 */
public class WholeOrderEntity {

    private int status;
    private String msg;
    /**
     * Null unless the reply fills it.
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

    /**
     * One order.
     */
    public static class DataBean {

        private String orderId;
        private String payId;
        private int payStatus;
        /**
         * A double, so fee amounts can carry fractions along with the usual floating-point
         * rounding.
         */
        private double payFee;
        private String styleId;
        private String styleName;
        /**
         * Callers must parse this string themselves to reach the file urls.
         */
        private String styleThumbPath; //JSON array of {fileUrl}
        private String studName;
        /**
         * createTime and createDate are separate strings; nothing here relates one to the other.
         */
        private String createTime;
        private String createDate;

        public String getOrderId() {
            return orderId;
        }

        public String getPayId() {
            return payId;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public double getPayFee() {
            return payFee;
        }

        public String getStyleId() {
            return styleId;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getStyleThumbPath() {
            return styleThumbPath;
        }

        public String getStudName() {
            return studName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
