package com.base.util.db;

public class DBOperator {}
