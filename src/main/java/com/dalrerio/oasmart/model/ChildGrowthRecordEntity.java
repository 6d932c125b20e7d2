package com.dalrerio.oasmart.model;

public class ChildGrowthRecordEntity {
    public static class GroupEntity {
    }
    public static class ImageEntity {
    }
    public static class ResponseEntity {
    }
}
