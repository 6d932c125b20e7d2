package com.dalrerio.oasmart.model;

public class UpgradeVipPayEntity {

    private Void amount;
    private Void cost;
    private String discount;
    private Void id;
    private Void kids;
    private Void memo;
    private Void name;
    private Void paycost;
    private Void price;

    public Void getAmount() {
        return amount;
    }

    public Void getCost() {
        return cost;
    }

    public String getDiscount() {
        return discount;
    }

    public Void getId() {
        return id;
    }

    public Void getKids() {
        return kids;
    }

    public Void getMemo() {
        return memo;
    }

    public Void getName() {
        return name;
    }

    public Void getPaycost() {
        return paycost;
    }

    public Void getPrice() {
        return price;
    }

    public static class ResponseEntity {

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
    }
}
