package com.dalrerio.oasmart.model;

public class UserPointsDetailEntity {
    public static class ResponseEntity {
    }
}
