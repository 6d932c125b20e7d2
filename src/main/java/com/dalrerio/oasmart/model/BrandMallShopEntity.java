package com.dalrerio.oasmart.model;

public class BrandMallShopEntity {
    public static class ResponseEntity {
    }
    public static class ShopBannerEntity {
    }
    public static class ShopMenuEntity {
    }
    public static class ShopSummaryEntity {
    }
}
