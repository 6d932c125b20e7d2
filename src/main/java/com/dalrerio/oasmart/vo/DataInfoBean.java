package com.dalrerio.oasmart.vo;

public class DataInfoBean {
}
