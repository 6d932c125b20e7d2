package com.dalrerio.oasmart.model;

public class DepentEntity {
    public static class DEPLISTBean {
    }
}
