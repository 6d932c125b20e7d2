package com.dalrerio.oasmart.model;

import java.util.List;

public class DepoistRechangeRecordBean {

    private List<DepoistRechangeRecordBean.DATABean> DATA;
    private Void DESC;
    private Void PARAM;
    private boolean SUCCESS;

    public List<DepoistRechangeRecordBean.DATABean> getDATA() {
        return DATA;
    }

    public Void getDESC() {
        return DESC;
    }

    public Void getPARAM() {
        return PARAM;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public static class DATABean {

        private String createTime;
        private String orderId;
        private double payFee;
        private int payStatus;
        private String payTime;
        private int rechargeStatus;
        private String rechargeTime;

        public String getCreateTime() {
            return createTime;
        }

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
    }
}
