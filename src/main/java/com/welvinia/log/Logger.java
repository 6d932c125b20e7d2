package com.welvinia.log;

public class Logger {}
