package com.dranedor.imageloader;

public class Options {}
