package com.dalrerio.oasmart.model;

public class UserPointsExchangeEntity {
    public static class ResponseEntity {
    }
}
