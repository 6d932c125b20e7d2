package com.dalrerio.oasmart.model;

public class UserPointsStatisticsEntity {
    public static class ResponseEntity {
    }
}
