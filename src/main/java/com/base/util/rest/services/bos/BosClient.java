package com.base.util.rest.services.bos;

public class BosClient {}
