package com.dalrerio.oasmart.model;

public class UserReadStatisticsEntity {
    public static class ResponseEntity {
    }
}
