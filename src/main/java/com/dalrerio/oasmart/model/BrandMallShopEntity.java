package com.dalrerio.oasmart.model;

public class BrandMallShopEntity {

    private String browCounts;
    private String creditLevel;
    private String favorCounts;
    private String productCounts;
    private String shopIco;
    private String shopId;
    private String shopName;

    public String getBrowCounts() {
        return browCounts;
    }

    public void setBrowCounts(String browCounts) {
        this.browCounts = browCounts;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public String getFavorCounts() {
        return favorCounts;
    }

    public void setFavorCounts(String favorCounts) {
        this.favorCounts = favorCounts;
    }

    public String getProductCounts() {
        return productCounts;
    }

    public String getShopIco() {
        return shopIco;
    }

    public void setShopIco(String shopIco) {
        this.shopIco = shopIco;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public static class ShopBannerEntity {

        private String eaval;
        private Void imgurl;
        private String linkUrl;
        private String states;

        public String getEaval() {
            return eaval;
        }

        public Void getImgurl() {
            return imgurl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getStates() {
            return states;
        }
    }

    public static class ShopMenuEntity {

        private Void activeico;
        private Void icourl;
        private Void name;

        public Void getActiveico() {
            return activeico;
        }

        public Void getIcourl() {
            return icourl;
        }

        public Void getName() {
            return name;
        }
    }

    public static class ShopSummaryEntity {

        private String browCounts;
        private Void creditLevel;
        private String favorCounts;
        private Void logoUrl;
        private String shopName;
        private Void shopUrl;

        public String getBrowCounts() {
            return browCounts;
        }

        public Void getCreditLevel() {
            return creditLevel;
        }

        public String getFavorCounts() {
            return favorCounts;
        }

        public Void getLogoUrl() {
            return logoUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public Void getShopUrl() {
            return shopUrl;
        }
    }

    public static class ResponseEntity {
    }
}
