package com.dalrerio.oasmart.model;

public class AccessControlStatisticsEntity {
    public static class ResponseEntity {
    }
}
