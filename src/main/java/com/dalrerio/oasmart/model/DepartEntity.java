package com.dalrerio.oasmart.model;

public class DepartEntity {
    public static class SchoolNode {
    }
}
