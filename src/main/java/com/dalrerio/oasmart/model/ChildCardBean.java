package com.dalrerio.oasmart.model;

public class ChildCardBean {
    public static class LISTBean {
    }
}
