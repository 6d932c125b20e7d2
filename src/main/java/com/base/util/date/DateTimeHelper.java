package com.base.util.date;

public class DateTimeHelper {}
