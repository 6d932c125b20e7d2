package com.dalrerio.oasmart.model;

public class SchoolEntity {
    public static class ResponseEntity {
    }
}
