/*
 * Holds the reply to an album price query: a status code, a message and a DataBean with the view
 * fee, the VIP view fee and an address.
 */
package com.dalrerio.oasmart.model;

/**
 * Price of an album style (status 200 on success).
 */
public class GetAlbumMoneyEntity {

    private int status;
    private String msg;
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

    /**
     * Both fees are kept as strings, exactly as sent, so any arithmetic on them needs parsing
     * first.
     */
    public static class DataBean {

        private String viewFee;
        private String viewVipFee;
        private String address;

        public String getViewFee() {
            return viewFee;
        }

        public String getViewVipFee() {
            return viewVipFee;
        }

        public String getAddress() {
            return address;
        }
    }
}
