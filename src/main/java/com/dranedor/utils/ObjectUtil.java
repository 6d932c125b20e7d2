package com.dranedor.utils;

public class ObjectUtil {}
