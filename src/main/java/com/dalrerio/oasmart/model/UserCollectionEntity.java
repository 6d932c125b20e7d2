package com.dalrerio.oasmart.model;

public class UserCollectionEntity {
    public static class ResponseEntity {
    }
}
