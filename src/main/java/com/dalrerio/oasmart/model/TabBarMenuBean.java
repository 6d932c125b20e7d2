package com.dalrerio.oasmart.model;

public class TabBarMenuBean {
    public static class DATABean {
    }
}
