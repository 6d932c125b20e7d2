package com.dalrerio.oasmart.model;

public class UserBacklogEntity {
    public static class ResponseEntity {
    }
}
