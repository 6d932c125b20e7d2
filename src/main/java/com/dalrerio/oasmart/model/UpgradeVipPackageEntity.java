package com.dalrerio.oasmart.model;

public class UpgradeVipPackageEntity {
    public static class DATAEntity {
    }
    public static class ResponseEntity {
    }
}
