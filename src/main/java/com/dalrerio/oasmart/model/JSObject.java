package com.dalrerio.oasmart.model;

public class JSObject {
}
