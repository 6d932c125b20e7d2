package com.dalrerio.oasmart.model;

public class HomeworkStatisticsEntity {
    public static class ResponseEntity {
    }
    public static class TrendEntity {
    }
    public static class TypeEntity {
    }
}
