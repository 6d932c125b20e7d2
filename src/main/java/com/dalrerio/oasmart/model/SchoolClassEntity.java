package com.dalrerio.oasmart.model;

public class SchoolClassEntity {
    public static class ResponseEntity {
    }
}
