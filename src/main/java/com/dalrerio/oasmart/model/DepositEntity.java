package com.dalrerio.oasmart.model;

public class DepositEntity {

    private Void DATA;
    private Void DESC;
    private boolean SUCCESS;

    public Void getDATA() {
        return DATA;
    }

    public Void getDESC() {
        return DESC;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public static class DATABean {

        public static class AmountsBean {

            private Void text;
            private Void value;

            public Void getText() {
                return text;
            }

            public Void getValue() {
                return value;
            }
        }

        public static class InfoListBean {

            private Void cardNo;
            private Void depId;
            private Void depName;
            private String msg;
            private String status;
            private Void userId;
            private String userName;
            private Void workNo;

            public Void getCardNo() {
                return cardNo;
            }

            public Void getDepId() {
                return depId;
            }

            public Void getDepName() {
                return depName;
            }

            public String getMsg() {
                return msg;
            }

            public String getStatus() {
                return status;
            }

            public Void getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public Void getWorkNo() {
                return workNo;
            }
        }
    }
}
