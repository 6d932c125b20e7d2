package com.dalrerio.oasmart.model;

public class ChatGroupMemberEntity {
    public static class ResponseEntity {
    }
}
