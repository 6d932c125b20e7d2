package com.dalrerio.oasmart.model;

import java.util.List;

public class UserCollectionEntity {

    private String createTime;
    private Void productIco;
    private Void productId;
    private String productName;
    private int productPrice;
    private Void shopIco;
    private Void shopId;
    private String shopName;

    public String getCreateTime() {
        return createTime;
    }

    public Void getProductIco() {
        return productIco;
    }

    public Void getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public Void getShopIco() {
        return shopIco;
    }

    public Void getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public static class ResponseEntity {

        private List<UserCollectionEntity> DATA;
        private boolean SUCCESS;

        public List<UserCollectionEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
