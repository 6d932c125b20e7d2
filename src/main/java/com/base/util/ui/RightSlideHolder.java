package com.base.util.ui;

public class RightSlideHolder extends android.widget.FrameLayout { public RightSlideHolder(android.content.Context c){super(c);} public interface OnSlideListener{} }
