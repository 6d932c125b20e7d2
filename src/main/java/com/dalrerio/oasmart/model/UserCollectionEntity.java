/*
 * Describes one collected entry with shop and product fields side by side (ids, names, icons, an
 * integer price and a creation time string), plus a reply wrapper that lists such entries; every
 * value is exposed only through getters.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A shop or product the user has collected.
 */
public class UserCollectionEntity {

    private String shopId;
    private String shopName;
    private String shopIco;
    private String productId;
    private String productName;
    private String productIco;
    /**
     * An int, so the price arrives as a whole number.
     */
    private int productPrice;
    private String createTime;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIco() {
        return shopIco;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductIco() {
        return productIco;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Check isSUCCESS before using DATA, which stays null unless the reply fills it.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<UserCollectionEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserCollectionEntity> getDATA() {
            return DATA;
        }
    }
}
