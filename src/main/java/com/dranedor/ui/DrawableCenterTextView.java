package com.dranedor.ui;

public class DrawableCenterTextView extends android.widget.TextView { public DrawableCenterTextView(android.content.Context c){super(c);} }
