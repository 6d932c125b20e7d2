package com.dalrerio.oasmart.model;

public class LinkUserEntity {
    public static class ResponseEntity {
    }
}
