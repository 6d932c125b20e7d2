package com.dalrerio.oasmart.model;

public class StudentMessageEntity {
    public static class ResponseEntity {
    }
}
