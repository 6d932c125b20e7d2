package com.dalrerio.oasmart.model;

public class ChatConversationEntity {
    public static class ResponseEntity {
    }
}
