package com.dalrerio.oasmart.model;

public class DepoistRechangeRecordBean {
    public static class DATABean {
    }
}
