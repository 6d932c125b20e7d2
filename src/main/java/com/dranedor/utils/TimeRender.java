package com.dranedor.utils;

public class TimeRender {}
