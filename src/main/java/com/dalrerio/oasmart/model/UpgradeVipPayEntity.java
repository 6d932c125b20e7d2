package com.dalrerio.oasmart.model;

public class UpgradeVipPayEntity {
    public static class ResponseEntity {
    }
}
