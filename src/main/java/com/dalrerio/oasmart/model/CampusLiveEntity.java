package com.dalrerio.oasmart.model;

public class CampusLiveEntity {
    public static class CampusLiveResponseEntity {
    }
}
