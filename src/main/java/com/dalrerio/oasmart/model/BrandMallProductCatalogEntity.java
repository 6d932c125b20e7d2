package com.dalrerio.oasmart.model;

public class BrandMallProductCatalogEntity {
    public static class ChapterEntity {
    }
    public static class ResponseEntity {
    }
}
