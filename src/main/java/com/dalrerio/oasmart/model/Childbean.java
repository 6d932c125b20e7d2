package com.dalrerio.oasmart.model;

public class Childbean {
    public static class LISTBean {
    }
}
