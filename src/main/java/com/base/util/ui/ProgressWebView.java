package com.base.util.ui;

public class ProgressWebView extends android.webkit.WebView { public ProgressWebView(android.content.Context c){super(c);} }
