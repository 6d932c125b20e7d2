package com.dalrerio.oasmart.model;

public class DepositEntity {
    public static class DATABean {
    }
}
