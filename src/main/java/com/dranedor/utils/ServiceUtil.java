package com.dranedor.utils;

public class ServiceUtil {}
