package com.dalrerio.oasmart.model;

public class BrandMallShopActivityEntity {
    public static class ResponseEntity {
    }
}
