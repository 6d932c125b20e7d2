package com.base.util.cache;

public class LocalCache {}
