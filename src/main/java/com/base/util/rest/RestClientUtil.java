package com.base.util.rest;

public class RestClientUtil {}
