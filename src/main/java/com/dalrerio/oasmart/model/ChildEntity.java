package com.dalrerio.oasmart.model;

public class ChildEntity {
    public static class ResponseEntity {
    }
}
