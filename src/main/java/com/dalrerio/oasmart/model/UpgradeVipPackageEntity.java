package com.dalrerio.oasmart.model;

public class UpgradeVipPackageEntity {

    private Void edate;
    private Void id;
    private String memo;
    private String name;
    private Void price;
    private Void sdate;

    public Void getEdate() {
        return edate;
    }

    public Void getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public Void getPrice() {
        return price;
    }

    public Void getSdate() {
        return sdate;
    }

    public static class DATAEntity {

        private Void bindKids;
        private String indate;
        private int isVIP;
        private Void packageList;
        private Void payTimes;

        public Void getBindKids() {
            return bindKids;
        }

        public String getIndate() {
            return indate;
        }

        public int getIsVIP() {
            return isVIP;
        }

        public Void getPackageList() {
            return packageList;
        }

        public Void getPayTimes() {
            return payTimes;
        }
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
