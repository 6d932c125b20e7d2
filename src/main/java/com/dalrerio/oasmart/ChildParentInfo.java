package com.dalrerio.oasmart;

public class ChildParentInfo {
    public static class Child {
    }
}
