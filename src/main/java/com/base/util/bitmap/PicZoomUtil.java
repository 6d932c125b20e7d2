package com.base.util.bitmap;

public class PicZoomUtil {}
