package com.base.util.image;

public class LocalImgUtil {}
