/*
 * Wraps an order reply with an integer status, a message and a DataBean that holds the WeChat Pay
 * request values: app id, merchant id, prepay id, nonce, timestamp and signature.
 */
package com.dalrerio.oasmart.model;

/**
 * WeChat pay parameters of an album order (status 200 on success).
 */
public class WXOrderEntity {

    private int status;
    private String msg;
    /**
     * Stays null unless the reply fills it, so read it only after checking status.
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

        private String appId;
        private String mchId;
        private String prepayId;
        private String nonceStr;
        /**
         * The timestamp is kept as a string, exactly as received.
         */
        private String timeStamp;
        private String paySign;

        public String getAppId() {
            return appId;
        }

        public String getMchId() {
            return mchId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
