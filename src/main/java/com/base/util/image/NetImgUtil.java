package com.base.util.image;

public class NetImgUtil {}
