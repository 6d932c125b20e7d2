package com.dalrerio.oasmart.model;

public class HomeworkReplayEntity {
    public static class HomeworkReplayCommentEntity {
    }
    public static class ResponseEntity {
    }
}
