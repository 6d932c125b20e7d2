package com.dalrerio.oasmart.model;

public class UserPointsProductEntity {
    public static class GroupEntity {
    }
    public static class ResponseEntity {
    }
}
