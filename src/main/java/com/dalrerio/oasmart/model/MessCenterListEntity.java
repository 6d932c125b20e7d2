package com.dalrerio.oasmart.model;

public class MessCenterListEntity {
    public static class DATABean {
    }
}
