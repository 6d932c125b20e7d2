package com.dranedor.pop;

public class PhotographSettings {}
