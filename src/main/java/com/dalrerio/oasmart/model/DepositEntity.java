/*
 * Describes the recharge options. DATABean holds the amount choices, the card info of each child
 * and three int flags for the pay channels. Each AmountsBean pairs display text with a double
 * value. Each InfoListBean carries a child's ids, card number, department, and a status with a
 * message, all as strings.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One card recharge options: amounts, the children's cards and the pay channels (0 = off).
 */
public class DepositEntity {

    private boolean SUCCESS;
    private String DESC;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private List<DATABean.AmountsBean> amounts;
        private List<DATABean.InfoListBean> infoList;
        /**
         * Each channel flag is a primitive int, so it starts at 0 until filled.
         */
        private int aliPay;
        private int wxPay;
        private int abcPay;

        public List<DATABean.AmountsBean> getAmounts() {
            return amounts;
        }

        public List<DATABean.InfoListBean> getInfoList() {
            return infoList;
        }

        public int getAliPay() {
            return aliPay;
        }

        public int getWxPay() {
            return wxPay;
        }

        public int getAbcPay() {
            return abcPay;
        }

        /**
         * One recharge amount.
         */
        public static class AmountsBean {

            private String text;
            /**
             * value is a double kept apart from text, so the shown text need not match the number,
             * and a value such as 0.1 is not exact.
             */
            private double value;

            public String getText() {
                return text;
            }

            public double getValue() {
                return value;
            }
        }

        /**
         * The card of one child.
         */
        public static class InfoListBean {

            private String userId;
            private String userName;
            private String workNo;
            private String cardNo;
            private String depId;
            private String depName;
            /**
             * status and msg belong to each card, separate from the reply-level SUCCESS and DESC.
             */
            private String status;
            private String msg;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getWorkNo() {
                return workNo;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getDepId() {
                return depId;
            }

            public String getDepName() {
                return depName;
            }

            public String getStatus() {
                return status;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
