package com.dalrerio.oasmart.model;

public class ClassRoomNameEntity {
    public static class DataBean {
    }
}
