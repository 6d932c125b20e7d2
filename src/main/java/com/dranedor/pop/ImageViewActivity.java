package com.dranedor.pop;

public class ImageViewActivity extends android.app.Activity {}
