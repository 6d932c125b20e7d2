package com.dalrerio.oasmart.model;

public class ClassTableEntity {
    public static class ListBean {
    }
}
