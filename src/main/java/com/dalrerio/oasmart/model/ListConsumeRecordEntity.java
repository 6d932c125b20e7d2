package com.dalrerio.oasmart.model;

public class ListConsumeRecordEntity {
    public static class DATABean {
    }
}
