package com.base.util.res;

public class Res {}
