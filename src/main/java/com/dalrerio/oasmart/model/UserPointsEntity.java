package com.dalrerio.oasmart.model;

public class UserPointsEntity {
    public static class ResponseEntity {
    }
}
