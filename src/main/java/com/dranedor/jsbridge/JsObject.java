package com.dranedor.jsbridge;

public class JsObject {}
