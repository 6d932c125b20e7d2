/*
 * VIP offer reply: ResponseEntity wraps one DATAEntity with the user's VIP state, bound kid count,
 * pay count and the list of packages. Each package is an UpgradeVipPackageEntity with name, memo,
 * price and start and end dates.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A VIP package the user can buy; prices are in fen.
 */
public class UpgradeVipPackageEntity {

    private String id;
    private String name;
    private String memo;
    /**
     * An int in fen, so 9900 shows as 99.00 yuan after dividing by 100.
     */
    private int price;
    private String sdate;
    private String edate;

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

    public String getSdate() {
        return sdate;
    }

    public String getEdate() {
        return edate;
    }

    /**
     * The user's VIP state and the packages on offer.
     */
    public static class DATAEntity {

        /**
         * An int that stays 0 when omitted, so a missing value reads as not a member.
         */
        private int isVIP; //1 是会员
        private String indate;
        private int bindKids;
        private int payTimes;
        /**
         * Null if the reply has no packageList key.
         */
        private List<UpgradeVipPackageEntity> packageList;

        public int getIsVIP() {
            return isVIP;
        }

        public String getIndate() {
            return indate;
        }

        public int getBindKids() {
            return bindKids;
        }

        public int getPayTimes() {
            return payTimes;
        }

        public List<UpgradeVipPackageEntity> getPackageList() {
            return packageList;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private DATAEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public DATAEntity getDATA() {
            return DATA;
        }
    }
}
