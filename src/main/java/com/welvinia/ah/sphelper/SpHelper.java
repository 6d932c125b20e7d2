package com.welvinia.ah.sphelper;

public class SpHelper {}
