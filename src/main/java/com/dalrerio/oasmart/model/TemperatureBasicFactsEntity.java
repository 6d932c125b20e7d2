package com.dalrerio.oasmart.model;

public class TemperatureBasicFactsEntity {
    public static class ResponseEntity {
    }
}
