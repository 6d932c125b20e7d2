package com.dranedor.utils;

public class UIUtil {}
