package com.dalrerio.oasmart.model;

public class InteractiveClassEntity {
    public static class BannerEntity {
    }
    public static class DATAEntity {
    }
    public static class GroupEntity {
    }
    public static class ResponseEntity {
    }
}
