package com.dalrerio.oasmart.model;

public class TemperatureMeasuredEntity {
    public static class ResponseEntity {
    }
}
