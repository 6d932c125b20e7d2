/*
 * Prepay quote for one package, returned inside ResponseEntity: name and memo, price, amount,
 * cost, discount, paycost and kids.
 */
package com.dalrerio.oasmart.model;

/**
 * Prepay summary of a VIP package; money values are in fen.
 */
public class UpgradeVipPayEntity {

    private String id;
    private String name;
    private String memo;
    /**
     * price, cost and paycost are int fen, e.g. paycost 1990 is 19.90 yuan; amount is also an int,
     * and nothing here computes one value from another.
     */
    private int price;
    private int amount;
    private int cost;
    /**
     * discount and kids are strings, so any arithmetic on them parses first.
     */
    private String discount;
    private int paycost;
    private String kids;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public int getCost() {
        return cost;
    }

    public String getDiscount() {
        return discount;
    }

    public int getPaycost() {
        return paycost;
    }

    public String getKids() {
        return kids;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private UpgradeVipPayEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public UpgradeVipPayEntity getDATA() {
            return DATA;
        }
    }
}
