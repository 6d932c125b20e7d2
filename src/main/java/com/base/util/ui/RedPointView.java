package com.base.util.ui;

public class RedPointView extends android.widget.TextView { public RedPointView(android.content.Context c){super(c);} }
