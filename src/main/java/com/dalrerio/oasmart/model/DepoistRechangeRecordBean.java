/*
 * Carries a success flag, a DESC text, a PARAMBean holding the year, and a list of DATABean
 * records. Each record has an order id, the fee as a double, pay and recharge status codes, and
 * their times as strings.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One card recharge records of a year; PARAM.year is the year the reply covers.
 */
public class DepoistRechangeRecordBean {

    private boolean SUCCESS;
    private String DESC;
    private PARAMBean PARAM;
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public PARAMBean getPARAM() {
        return PARAM;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class PARAMBean {

        private int year;

        public int getYear() {
            return year;
        }
    }

    public static class DATABean {

        private String orderId;
        /**
         * payFee is a double, so an amount such as 0.1 is not stored exactly and needs rounding
         * when shown.
         */
        private double payFee;
        /**
         * payStatus and rechargeStatus are separate codes, so an order's pay state and recharge
         * state can differ.
         */
        private int payStatus;
        private String payTime;
        private int rechargeStatus;
        private String rechargeTime;
        private String createTime;

        public String getOrderId() {
            return orderId;
        }

        public double getPayFee() {
            return payFee;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getRechargeStatus() {
            return rechargeStatus;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
