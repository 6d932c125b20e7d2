package com.dalrerio.oasmart.model;

public class BrandMallProductCommentEntity {
    public static class ResponseEntity {
    }
}
