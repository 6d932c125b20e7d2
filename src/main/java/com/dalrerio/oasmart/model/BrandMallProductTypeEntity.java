package com.dalrerio.oasmart.model;

public class BrandMallProductTypeEntity {
    public static class ResponseEntity {
    }
    public static class SubjectTypeEntity {
    }
}
