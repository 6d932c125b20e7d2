package com.dranedor.bean;

public class ResultBean {}
