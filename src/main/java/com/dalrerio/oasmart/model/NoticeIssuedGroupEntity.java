package com.dalrerio.oasmart.model;

public class NoticeIssuedGroupEntity {
    public static class ResponseEntity {
    }
}
