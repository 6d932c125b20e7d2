package com.dalrerio.oasmart.model;

public class InteractiveClassDetailEntity {
    public static class DATAObject {
    }
    public static class ResponseEntity {
    }
    public static class TeacherEntity {
    }
}
