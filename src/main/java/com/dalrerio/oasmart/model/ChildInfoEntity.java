package com.dalrerio.oasmart.model;

public class ChildInfoEntity {
    public static class UserData {
    }
}
