package com.base.util.ui;

public class MyBallRotationProgressBar extends android.view.View { public MyBallRotationProgressBar(android.content.Context c){super(c);} }
