package com.dalrerio.oasmart.model;

public class TeacherTableEntity {
    public static class ListBean {
    }
}
